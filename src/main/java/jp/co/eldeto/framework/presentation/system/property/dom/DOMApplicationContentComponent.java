/*
 * Represents one content-component element of an application document and resolves its data on
 * demand rather than at construction. Its content model is found by name either in its own
 * application or, when content-model-application names another one, in an application built
 * through the owner's ApplicationBuilder; a failure along that path is reported as
 * IllegalStateException. The panel-based-content-component child is wrapped once and reused for
 * the doctype parameter and for the content-component-struct children, which are indexed by panel
 * path on first request.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.ContentComponentStruct;
import jp.co.eldeto.framework.presentation.property.ContentModel;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentComponent;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * {@link ExtendedPanelBasedContentComponent}インターフェースのDOMの実装を提供します。
 *
 * @see jp.co.eldeto.framework.presentation.property.ContentComponent
 * @see jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentComponent
 */
public class DOMApplicationContentComponent extends AbstractElementNodeContainer
                                         implements ExtendedPanelBasedContentComponent {

    /**
     * XMLID。XML要素ID(Elementタグ)定義
     */
    // ContentComponentタグ
    /** コンテントコンポーネント名要素のID定義 PS */
    private static final String ID_COMPONENT_NAME = "content-component-name";
    /** ContentModel名要素のID定義 PS */
    private static final String ID_MODEL_NAME = "content-model-name";
    /** ContentModel定義Application名要素のID定義 PS */
    private static final String ID_MODEL_APPLICATION = "content-model-application";

    /**
     * PanelBasedContentComponentタグ要素のID定義
     */
    private static final String ID_PANEL_BASED_CONTENT_COMPONENT = "panel-based-content-component";

    // PanelBasedContentComponentタグ
    /** doctype属性のID定義 */
    private static final String ID_DOCTYPE = "doctype";

    /** コンテントコンポーネントStructタグのID定義 */
    private static final String ID_CONTENT_COMPONENT_STRUCT = "content-component-struct";

    /** 親アプリケーション */
    private ExtendedApplication parenatApplication;

    /** PanelBasedContentComponent要素ノード */
    private PanelBasedContentComponentNode nodePanelBasedContentComponent = null;
    /**
     * パネルパス名称・Struct設定Mapオブジェクト <br> PS: Key  パネルパス(String) <br> PS: Value
     * パネルコンポーネントStruct(ContentComponentStruct)
     */
    private Map structMap = null;

    /**
     * ContentComponentのDOM要素ノードから参照をもった{@link ExtendedPanelBasedContentComponent}オブジェクトを構築します。
     *
     * @param application 親アプリケーション
     * @param node ContentComponentを示すElementノード
     */
    protected DOMApplicationContentComponent(ExtendedApplication application, Element node) {
        super(node);

        // Kept both as the plain Application and as the ExtendedApplication, whose builder is
        // needed for cross-application lookups.
        parenatApplication = application;
    }

    /**
     * {@link Application}を取得します。
     *
     * @return application 親アプリケーション
     */
    public Application getApplication() {
        return parenatApplication;
    }


    /**
     * {@link ContentComponent}の論理名を取得します。
     *
     * @return 論理名
     */
    public String getName() {
        // Value of content-component-name; DOMApplication uses it as the map key when registering
        // this component.
        return getParameter(ID_COMPONENT_NAME);
    }

    /**
     * コンテントコンポーネントに関連づけされているコンテントモデルを取得します。 <br>
     * コンテントコンポーネントが独自に定義しているコンテントモデル名と、 アプリケーション名からコンテントモデルを取得します。 <br> PS: 未定義の場合
     * application要素が、自身application要素となります。 <br>
     *
     * @return コンテントモデル
     */
    public ContentModel getContentModel() {
        // ContentModel名称を取得
        String modelName = getContentModelName();
        // A missing content-model-name fails before any application lookup takes place.
        if (modelName == null) {
            throw new IllegalStateException("ContentModel name is not defined.");
        }

        // Application名を取得
        Application application = getContentModelApplication();
        // Guards a null application; the message names the application derived by
        // getContentModelApplicationName.
        if (application == null) {
            throw new IllegalStateException("Application is not found: " + getContentModelApplicationName());
        }

        // Application情報からContentModel情報を取得
        ContentModel contentModel = application.getContentModel(modelName);
        // Example: content-model-name "m" with no content-model-application searches the owning
        // application, and if it has no "m" the call throws naming "m" and that application.
        if (contentModel != null) {
            return contentModel;
        } else {
            throw new IllegalStateException("ContentModel is not defined: " + modelName + " in " + application.getName());
        }
    }

    /**
     * 指定されたパネルパス名で定義されたコンテントコンポーネントのコンポーネントStructを取得します。
     *
     * @param panelPath パネルパス名
     * @return コンテントコンポーネントStruct
     */
    public synchronized ContentComponentStruct getContentComponentStruct(String panelPath) {
        // The first call builds the whole panel-path map under this object's lock, and later calls
        // only read it; a path without a struct returns null, and two structs with the same path
        // keep the later one.
        if (structMap == null) {
            // PanelBasedContentComponentNode要素を取得
            PanelBasedContentComponentNode node = getPanelBasedContentComponentNode();
            Map map = new HashMap();
            // ContentComponentStruct要素を取得(0以上)
            Collection collection = node.getChildElements(ID_CONTENT_COMPONENT_STRUCT);
            for (Iterator it = collection.iterator(); it.hasNext();) {
                Element element = (Element) it.next();
                ContentComponentStruct struct = new DOMApplicationContentComponentContentComponentStruct(this, element);
                // パネルパス名称をキーにContentComponentStructを格納
                map.put(struct.getPanelPath(), struct);
            }
            structMap = map;
        }
        // 指定されたパネルパス名のパネルコンポーネントStructオブジェクトを取得
        return (ContentComponentStruct) structMap.get(panelPath);
    }

    /**
     * コンテントコンポーネントの文書種別を取得します。
     *
     * @return 文書種別
     */
    public String getDoctype() {
        // The doctype attribute is read from the shared panel-based-content-component wrapper, not
        // from the content-component element itself.
        PanelBasedContentComponentNode node = getPanelBasedContentComponentNode();
        return node.getParameter(ID_DOCTYPE);
    }


    /**
     * 不正な情報が存在する場合、例外がスローされます。
     *
     * @throws PresentationPropertyVerifyException 不正な情報が存在する場合
     */
    public void verify() throws PresentationPropertyVerifyException {
    }

    //---------------------------------------------------------------------------------------------------- ExtendedPanelBasedContentComponent member

    /**
     * 親アプリケーションを取得します。
     *
     * @return 親アプリケーション
     */
    public ExtendedApplication getExtendedApplication() {
        return parenatApplication;
    }

    //---------------------------------------------------------------------------------------------------- Protected member

    /**
     * コンテントコンポーネントに関連づけされているコンテントモデル名を取得します。
     *
     * @return コンテント定義名称
     */
    protected String getContentModelName() {
        return getParameter(ID_MODEL_NAME);
    }

    /**
     * コンテントモデル名が定義された要素Applicationの名称を取得します。
     *
     * @return 要素名称
     */
    protected String getContentModelApplicationName() {
        // Falls back to the owning application's name when content-model-application is absent; a
        // missing owner throws instead.
        String appName = getParameter(ID_MODEL_APPLICATION);
        if (appName == null) {
            // 自身参照
            Application application = getApplication();
            if (application != null) {
                return application.getName();
            } else {
                throw new IllegalStateException("Application is not defined.");
            }
        } else {
            return appName;
        }
    }

    /**
     * コンテントモデル定義Applicationの要素を取得します。 <br>
     * PS: 未定義の場合自身のApplicationが参照されます。 <br> PS: 他のApplicationで定義されているものを使用する場合は、そのApplication名称を <br> PS:
     * 使用することになります。 <br>
     *
     * @see ApplicationBuilder#buildApplication(String)
     * @return アプリケーション要素とスコープ設定がなされたApplication
     */
    protected Application getContentModelApplication() {
        String applicationName = getContentModelApplicationName();
        Application parentApplication = getApplication();

        // getContentModelApplicationName has already thrown if there is no owner, so
        // parentApplication is non-null here; a name equal to the owner's name reuses the owner
        // without calling the builder.
        if (parentApplication.getName().equals(applicationName)) {
            return parentApplication;
        } else {
            // Any other name goes through the builder, and its checked ApplicationBuildException
            // is turned into IllegalStateException carrying the exception's class name and
            // message.
            ApplicationBuilder applicationBuilder = parenatApplication.getApplicationBuilder();
            try {
                return applicationBuilder.buildApplication(applicationName);
            } catch (ApplicationBuildException abe) {
                throw new IllegalStateException("Application is not defined: " + applicationName + " -> " + abe.getClass().getName() + ": " + abe.getMessage());
            }
        }
    }

    //---------------------------------------------------------------------------------------------------- Private member

    /**
     * コンテントコンポーネントのPanelBasedContentComponentノード要素を取得します。
     *
     * @return PanelBasedContentComponentのノード要素
     */
    private synchronized PanelBasedContentComponentNode getPanelBasedContentComponentNode() {
        // Wrapped once on first need and shared by getDoctype and getContentComponentStruct;
        // synchronized so concurrent first calls create a single wrapper.
        if (nodePanelBasedContentComponent == null) {
            // PanelBasedContentComponent要素取得(1つ必須)
            nodePanelBasedContentComponent = new PanelBasedContentComponentNode(getChildElement(ID_PANEL_BASED_CONTENT_COMPONENT));
        }
        return nodePanelBasedContentComponent;
    }

    //---------------------------------------------------------------------------------------------------- Class

    /**
     * PanelBasedContentComponent要素オブジェクト
     */
    private static class PanelBasedContentComponentNode extends AbstractElementNodeContainer {
        /**
         * Gives the inner element the container helpers getParameter and getChildElements.
         */
        protected PanelBasedContentComponentNode(Element node) {
            super(node);
        }
    }
}
