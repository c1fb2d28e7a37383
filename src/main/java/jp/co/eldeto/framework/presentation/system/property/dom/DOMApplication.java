/*
 * Builds an in-memory application definition from a parsed XML document. The constructor checks
 * its arguments, creates six name-keyed maps and then walks the root element's direct children
 * once, wrapping each panel-model, panel-component, content-model, content-component, flow-model
 * and flow-component element in its DOM class and storing it under its name. Every lookup
 * afterwards is a plain map read, and the collection getters hand out the map values. verify walks
 * the six groups in a fixed order, panels, then contents, then flows, and stops at the first
 * exception. The builder reference is kept so that components can load other applications by name.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.framework.presentation.property.ContentComponent;
import jp.co.eldeto.framework.presentation.property.ContentModel;
import jp.co.eldeto.framework.presentation.property.FlowComponent;
import jp.co.eldeto.framework.presentation.property.FlowModel;
import jp.co.eldeto.framework.presentation.property.PanelComponent;
import jp.co.eldeto.framework.presentation.property.PanelModel;
import jp.co.eldeto.framework.presentation.system.property.AbstractApplication;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowComponent;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentComponent;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelComponent;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelModel;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * {@link ExtendedApplication}インターフェースのDOMの実装を提供します。<br>
 *
 * @see jp.co.eldeto.framework.presentation.property.Application
 * @see jp.co.eldeto.framework.presentation.system.property.ExtendedApplication
 */
public class DOMApplication extends AbstractApplication {
    /**
     * XMLID。XML要素ID(Elementタグ)定義
     */

    // モデル
    private static final String ID_PANEL_MODEL   = "panel-model";
    /**
     * Tag names matched against direct children of the root element in defineDocument; children
     * with any other tag are ignored.
     */
    private static final String ID_PANEL_COMPONENT   = "panel-component";
    private static final String ID_CONTENT_MODEL = "content-model";
    private static final String ID_CONTENT_COMPONENT = "content-component";
    private static final String ID_FLOW_MODEL = "flow-model";
    private static final String ID_FLOW_COMPONENT = "flow-component";

    /** 親アプリケーションビルダ */
    private ApplicationBuilder applicationBuilder;

    /** アプリケーション情報XMLドキュメント(メモリ保持) */
    private Document domDocument;

    /** Panelモデルマップ */
    private Map panelModelMap;
    /** Panelコンポーネントマップ */
    private Map panelComponentMap;
    /** Contentモデルマップ */
    private Map contentModelMap;
    /** Contentコンポーネントマップ */
    private Map contentComponentMap;
    /** Flowモデルマップ */
    private Map flowModelMap;
    /** Flowコンポーネントマップ */
    private Map flowComponentMap;

    /**
     * XMLドキュメントからModelオブジェクトのコレクションを生成します。
     * @param name Applicationの論理名
     * @param doc DOMオブジェクト
     * @param applicationBuilder 親アプリケーションビルダ
     */
    public DOMApplication(String name, Document doc, ApplicationBuilder applicationBuilder) {
        // The name goes to AbstractApplication; doc is checked right after, so a null doc throws
        // NullPointerException before any map is created.
        super(name);
        if (doc == null)
            throw new NullPointerException("Method-parameter error at " + getClass().getName() + "<init>: doc is null.");

        // The maps must exist before defineDocument, which fills them.
        panelModelMap = new HashMap();
        panelComponentMap = new HashMap();
        contentModelMap = new HashMap();
        contentComponentMap = new HashMap();
        flowModelMap = new HashMap();
        flowComponentMap = new HashMap();

        // DOM設定
        domDocument = doc;

        // A null builder is rejected after the document is stored but before parsing, so no model
        // objects are built.
        if (applicationBuilder == null)
            throw new NullPointerException("Method-parameter error at " + getClass().getName() + "<init>: builder is null.");
        this.applicationBuilder = applicationBuilder;

        // Parsing runs last, once the builder field is set, so wrappers created here can already
        // reach getApplicationBuilder.
        defineDocument(doc);
    }

    //---------------------------------------------------------------------------------------------------- Model member

    public ContentComponent getContentComponent(String name) {
        // Each public lookup delegates to its Extended counterpart, which reads the matching map;
        // an unknown name gives null.
        return getExtendedPanelBasedContentComponent(name);
    }

    public ContentModel getContentModel(String name) {
        return getExtendedPanelBasedContentModel(name);
    }

    public FlowComponent getFlowComponent(String name) {
        return getExtendedFlowComponent(name);
    }

    public FlowModel getFlowModel(String name) {
        return getExtendedFlowModel(name);
    }

    public PanelComponent getPanelComponent(String name) {
        return getExtendedPanelComponent(name);
    }

    public PanelModel getPanelModel(String name) {
        return getExtendedPanelModel(name);
    }

    //---------------------------------------------------------------------------------------------------- ExtendedApplication member

    public ExtendedPanelBasedContentComponent getExtendedPanelBasedContentComponent(String name) {
        // Only DOMApplicationContentComponent instances are put into this map by defineDocument,
        // and that class implements ExtendedPanelBasedContentComponent, so the cast holds for
        // stored values.
        return (ExtendedPanelBasedContentComponent) contentComponentMap.get(name);
    }

    public ExtendedPanelBasedContentModel getExtendedPanelBasedContentModel(String name) {
        return (ExtendedPanelBasedContentModel) contentModelMap.get(name);
    }

    /**
     * Plain HashMap read with no fallback; a null name finds nothing unless an element was stored
     * under a null name.
     */
    public ExtendedFlowComponent getExtendedFlowComponent(String name) {
        return (ExtendedFlowComponent) flowComponentMap.get(name);
    }

    public ExtendedFlowModel getExtendedFlowModel(String name) {
        return (ExtendedFlowModel) flowModelMap.get(name);
    }

    public ExtendedPanelComponent getExtendedPanelComponent(String name) {
        return (ExtendedPanelComponent) panelComponentMap.get(name);
    }

    public ExtendedPanelModel getExtendedPanelModel(String name) {
        return (ExtendedPanelModel) panelModelMap.get(name);
    }

    //---------------------------------------------------------------------------------------------------- Map member

    /**
     * @return {@link ContentComponent}のコレクションを返します。
     */
    public Collection getContentComponents() {
        // Returns the live values view of the map, so it reflects later changes to the map, and
        // removing an element through it removes the map entry.
        return contentComponentMap.values();
    }

    /**
     * @return {@link ContentModel}のコレクションを返します。
     */
    public Collection getContentModels() {
        return contentModelMap.values();
    }

    /**
     * @return {@link FlowComponent}のコレクションを返します。
     */
    public Collection getFlowComponents() {
        return flowComponentMap.values();
    }

    /**
     * @return {@link FlowModel}のコレクションを返します。
     */
    public Collection getFlowModels() {
        return flowModelMap.values();
    }

    /**
     * @return {@link PanelComponent}のコレクションを返します。
     */
    public Collection getPanelComponents() {
        return panelComponentMap.values();
    }

    /**
     * @return {@link PanelModel}のコレクションを返します。
     */
    public Collection getPanelModels() {
        return panelModelMap.values();
    }

    //---------------------------------------------------------------------------------------------------- ExtendedApplication

    /**
     * 全てのCollectionを検査して不正な情報が存在しないか確認します。
     * 問題が検出された場合、例外がスローされます。
     * @throws PresentationPropertyVerifyException 不正な情報が存在する場合
     */
    public void verify() throws PresentationPropertyVerifyException {
        // Panel系
        Collection collection = getPanelModels();
        // Panel models are checked first; an exception from any element ends the walk, so later
        // elements and groups are not verified.
        for (Iterator it = collection.iterator(); it.hasNext();)
            ((ExtendedPanelModel) it.next()).verify();

        // Within each group the order follows HashMap iteration, which does not match document
        // order.
        collection = getPanelComponents();
        for (Iterator it = collection.iterator(); it.hasNext();)
            ((ExtendedPanelComponent) it.next()).verify();

        // Content系
        collection = getContentModels();
        // Content groups are checked after both panel groups.
        for (Iterator it = collection.iterator(); it.hasNext();)
            ((ExtendedPanelBasedContentModel) it.next()).verify();

        collection = getContentComponents();
        for (Iterator it = collection.iterator(); it.hasNext();)
            ((ExtendedPanelBasedContentComponent) it.next()).verify();

        // Flow系
        collection = getFlowModels();
        // Flow groups come last, models before components.
        for (Iterator it = collection.iterator(); it.hasNext();)
            ((ExtendedFlowModel) it.next()).verify();

        collection = getFlowComponents();
        for (Iterator it = collection.iterator(); it.hasNext();)
            ((ExtendedFlowComponent) it.next()).verify();

    }

    /**
     * この{@link ExtendedApplication}を生成した{@link ApplicationBuilder}を取得します。
     * @return 親{@link ApplicationBuilder}
     */
    public ApplicationBuilder getApplicationBuilder() {
        return applicationBuilder;
    }

    //---------------------------------------------------------------------------------------------------- Private member

    /**
     * Modelオブジェクトを生成し、マッピングします。
     * @param document ドキュメント
     */
    private void defineDocument(Document document) {
        // Only direct children of the root are examined; deeper elements are read later by the
        // individual wrappers.
        Element element = document.getDocumentElement();
        // 　Elementの子要素をNodeListに変換
        NodeList childs = element.getChildNodes();
        for (int i = 0; i < childs.getLength(); i++) {
            Node node = childs.item(i);
            // Text, comment and other non-element nodes between tags are skipped.
            if (node.getNodeType() == Element.ELEMENT_NODE) {
                Element childElement = (Element) node;
                if (childElement.getTagName().equals(ID_PANEL_MODEL)) {
                    PanelModel panelModel = new DOMApplicationPanelModel(this, childElement);
                    // Names come from each wrapper's getName; two elements of the same kind with
                    // the same name leave only the later one in the map.
                    panelModelMap.put(panelModel.getName(), panelModel);
                } else if (childElement.getTagName().equals(ID_PANEL_COMPONENT)) {
                    PanelComponent panelComponent = new DOMApplicationPanelComponent(this, childElement);
                    panelComponentMap.put(panelComponent.getName(), panelComponent);
                } else if (childElement.getTagName().equals(ID_CONTENT_MODEL)) {
                    ContentModel contentModel = new DOMApplicationContentModel(this, childElement);
                    contentModelMap.put(contentModel.getName(), contentModel);
                } else if (childElement.getTagName().equals(ID_CONTENT_COMPONENT)) {
                    ContentComponent contentComponent = new DOMApplicationContentComponent(this, childElement);
                    contentComponentMap.put(contentComponent.getName(), contentComponent);
                } else if (childElement.getTagName().equals(ID_FLOW_MODEL)) {
                    FlowModel flowModel = new DOMApplicationFlowModel(this, childElement);
                    flowModelMap.put(flowModel.getName(), flowModel);
                } else if (childElement.getTagName().equals(ID_FLOW_COMPONENT)) {
                    // Each wrapper is given this application as its owner, so it can resolve other
                    // models through the lookups above.
                    FlowComponent flowComponent = new DOMApplicationFlowComponent(this, childElement);
                    flowComponentMap.put(flowComponent.getName(), flowComponent);
                }
            }
        }
    }
}
