/*
 * Models one flow model from its DOM element and serves lookups of its pages, start points and
 * forwards by name. Each index is built lazily on first use from child elements. Flow-model-page
 * and start-point children become page and start-point objects keyed by their names, and forward
 * children go through a forward factory into one collection. The start-point forward map and the
 * per-page action forward lists are derived from that collection, so using either one triggers the
 * collection's build. All five builders are synchronized on this object, and nested calls between
 * them re-enter the same lock.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.FlowModelPage;
import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.property.StartPoint;
import jp.co.eldeto.framework.presentation.property.StartPointForward;
import jp.co.eldeto.framework.presentation.system.property.ExtendedActionForward;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedStartPointForward;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * DOM方式のFlowModel実装クラスです。
 * An abstraction of the configuration for the Flow Model
 * * ExtendedFlowModel interface を元に実装するDOM形式のクラス
 * 
 */
public class DOMApplicationFlowModel extends AbstractElementNodeContainer implements ExtendedFlowModel {

    /**
     * Names this model reads: the model name is a parameter, while pages, start points and
     * forwards are each read as a collection of child elements.
     */
    private static final String ID_MODEL_NAME = "flow-model-name";
    private static final String ID_FLOW_MODEL_PAGE = "flow-model-page";
    private static final String ID_START_POINT = "start-point";
    private static final String ID_FORWARD = "forward";

    /** 親の Application */
    private ExtendedApplication parenatApplication = null;

    /** FlowModel 中に定義されている FlowPage のマップ */
    private Map pageMap = null;

    /** このフローに定義されているすべての スタートポイントMap */
    private Map startMap = null;

    /** スタートポイントのフォワード Map */
    private Map startPointForwardMap = null;

    /** ActionForwardの Map ( ページ名をキーとして ActionForward のリストを格納 ) */
    private Map actionForwardMap = new HashMap();

    /** このFlowModelに含まれているすべての フォワードのコレクション */
    private Collection forwardCollection = null;

    /**
     * コンストラクタ
     * 
     * @param parent
     *            親の Application
     * @param element
     *            対象の DOM要素
     */
    protected DOMApplicationFlowModel(final ExtendedApplication parent, final Element element) {
        super(element);

        parenatApplication = parent;
    }

    public Application getApplication() {
        return getExtendedApplication();
    }

    /**
     * Returns null when no page has this name, since the lookup is a plain map get.
     */
    public FlowModelPage getFlowPage(final String name) {
        return (FlowModelPage) getFlowModelPageMap().get(name);
    }

    /**
     * The map is keyed by the name of each start-point forward's start point, not by a parameter
     * of the forward element.
     */
    public StartPointForward getForwardByStartPoint(final String start) {
        return (StartPointForward) getStartPointForwardMap().get(start);
    }

    public String getName() {
        return getParameter(ID_MODEL_NAME); // super class's method.
    }

    public StartPoint getStartPoint(final String point) {
        return (StartPoint) getStartPointMap().get(point);
    }

    public void verify() throws PresentationPropertyVerifyException {
        // TODO 未実装
    }

    public ExtendedApplication getExtendedApplication() {
        return parenatApplication;
    }

    /**
     * Results are cached per page name, including empty lists for names with no action forward, so
     * a later call for the same name reuses the first result. For example, action forwards A and B
     * on page "top" plus a start-point forward C give A and B for "top" in collection order, and C
     * is skipped.
     */
    public synchronized Collection getActionForward(final String pageName) {
        Collection list = (Collection) actionForwardMap.get(pageName);
        if (list == null) {
            list = new ArrayList();

            final Collection collection = getForwardCollection();
            for (final Iterator iter = collection.iterator(); iter.hasNext();) {
                final Forward forward = (Forward) iter.next();
                if (forward instanceof ExtendedActionForward) {
                    final ExtendedActionForward af = (ExtendedActionForward) forward;
                    if (af.getPageName().equals(pageName)) {
                        list.add(af);
                    }
                }
            }
            // Cached even when empty, so the scan of the forward collection runs once per distinct
            // page name.
            this.actionForwardMap.put(pageName, list);
            return list;
        } else {
            return list;
        }
    }

    /** FlowModelPage Map を取得します。 */
    private synchronized Map getFlowModelPageMap() {
        if (this.pageMap == null) {
            final Map map = new HashMap();
            final Collection collection = getChildElements(ID_FLOW_MODEL_PAGE);
            for (final Iterator iter = collection.iterator(); iter.hasNext();) {
                final Element node = (Element) iter.next();
                final FlowModelPage flowModelPage = new DOMApplicationFlowModelFlowModelPage(this, node);
                // Map keys come from each page's own name. When two pages share a name, the later
                // child replaces the earlier one.
                map.put(flowModelPage.getName(), flowModelPage);
            }
            this.pageMap = map;
        }

        return this.pageMap;
    }

    /**
     * スタートポイントのマップを取得します。
     * 
     * @return スタートポイントのマップ
     */
    private synchronized Map getStartPointMap() {
        if (startMap == null) {
            final Map map = new HashMap();
            final Collection collection = getChildElements(ID_START_POINT);
            for (final Iterator iter = collection.iterator(); iter.hasNext();) {
                final Element node = (Element) iter.next();
                final StartPoint startPoint = new DOMApplicationFlowModelStartPoint(this, node);
                // When start-point names repeat, the last element read is kept.
                map.put(startPoint.getName(), startPoint);
            }
            startMap = map;
        }
        return startMap;
    }

    /**
     * スタートポイントのFlow Forwardマップを取得します。
     * 
     * @return スタートポイントのフォワードのマップ
     */
    private synchronized Map getStartPointForwardMap() {
        if (startPointForwardMap == null) {
            final Map map = new HashMap();
            final Collection collection = getForwardCollection();
            for (final Iterator iter = collection.iterator(); iter.hasNext();) {
                final Forward forward = (Forward) iter.next();
                if (forward instanceof ExtendedStartPointForward) {
                    final ExtendedStartPointForward spf = (ExtendedStartPointForward) forward;
                    // Only start-point forwards are indexed here; action forwards are left to
                    // getActionForward.
                    map.put(spf.getStartPoint().getName(), spf);
                }
            }
            startPointForwardMap = map;
        }
        return startPointForwardMap;
    }

    /** フォワードの Collection を取得します */
    private synchronized Collection getForwardCollection() {
        if (forwardCollection == null) {
            final Collection list = new ArrayList();
            final Collection collection = getChildElements(ID_FORWARD);
            for (final Iterator iter = collection.iterator(); iter.hasNext();) {
                final Element node = (Element) iter.next();
                // The factory decides the concrete forward type for each element and receives this
                // model as the parent of every forward it creates.
                final DOMApplicationFlowModelForwardFactory factory = new DOMApplicationFlowModelForwardFactory(node);
                list.add(factory.newForward(this));
            }
            // Assigned only after the loop finishes. If creating a forward throws, the field stays
            // null and the next call rebuilds the collection from scratch.
            forwardCollection = list;
        }
        return forwardCollection;
    }

}
