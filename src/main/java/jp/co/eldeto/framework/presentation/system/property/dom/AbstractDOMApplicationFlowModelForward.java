/*
 * Base for DOM-backed Forward objects of a flow model: it keeps the owning ExtendedFlowModel and
 * reads parameters and child elements of the flow node. The three error page getters read a
 * page-name parameter and ask the owning flow model for that page, returning null when the
 * parameter is missing. Forward-ref children are wrapped and indexed by name on first use, and the
 * one reporting isDefault becomes the fallback for getForwardRef.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.framework.presentation.property.FlowModel;
import jp.co.eldeto.framework.presentation.property.FlowModelPage;
import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.property.ForwardRef;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardRef;

import org.w3c.dom.Element;

/**
 * @see jp.co.eldeto.framework.presentation.property.Forward
 */
public abstract class AbstractDOMApplicationFlowModelForward extends    AbstractElementNodeContainer
                                                             implements Forward {
    private static final String ID_FORWARD_REFERENCE               = "forward-ref";

    private static final String ID_ERROR_PAGE_NAME_VALIDATOR       = "validator-error-page-name";
    private static final String ID_ERROR_PAGE_NAME_APPLICATION     = "application-error-page-name";
    private static final String ID_ERROR_PAGE_NAME_SYSTEM          = "system-error-page-name";

    private ExtendedFlowModel parenatFlowModel;
    /**
     * Built lazily by getForwardReferenceMap and kept for the life of the object.
     */
    private Map forwardReferenceMap = null;

    /**
     * Set during the map build from a ref whose isDefault() is true; the last such ref wins, and
     * it stays null if none is marked.
     */
    private ForwardRef defaultForwardRef = null;

    /**
     * @param parent Forward function owner
     * @param node flow node
     */
    protected AbstractDOMApplicationFlowModelForward(ExtendedFlowModel parent, Element node) {
        super(node);
        parenatFlowModel = parent;
    }

    //---------------------------------------------------------------------------------------------------- Model member

    public FlowModelPage getApplicationErrorPage() {
        // Example: application-error-page-name "err" yields getFlowModel().getFlowPage("err"); the
        // result is whatever the flow model holds for that name.
        String pageName = getParameter(ID_ERROR_PAGE_NAME_APPLICATION);
        if (pageName != null)
            return getFlowModelPage(pageName);
        return null;
    }

    public FlowModel getFlowModel() {
        return getExtendedFlowModel();
    }

    /**
     * Looking up the map first builds it, so defaultForwardRef has been assigned before the
     * fallback is returned.
     */
    public ForwardRef getForwardRef(String key) {
        // 名前をキーとしてForwardRefオブジェクトを取得
        ForwardRef ref = (ForwardRef) getForwardReferenceMap().get(key);
        if (ref != null)
            return ref;

        // 参照オブジェクトが存在しない場合はデフォルトを返却
        return defaultForwardRef;
    }

    public FlowModelPage getSystemErrorPage() {
        String pageName = getParameter(ID_ERROR_PAGE_NAME_SYSTEM);
        if (pageName != null)
            return getFlowModelPage(pageName);
        return null;
    }

    public FlowModelPage getValidatorErrorPage() {
        String pageName = getParameter(ID_ERROR_PAGE_NAME_VALIDATOR);
        if (pageName != null)
            return getFlowModelPage(pageName);
        return null;
    }

    //---------------------------------------------------------------------------------------------------- Protected member

    protected ExtendedFlowModel getExtendedFlowModel() {
        return parenatFlowModel;
    }

    /**
     * Pages are resolved through getFlowModel, so a subclass overriding getExtendedFlowModel
     * changes where pages come from.
     */
    protected FlowModelPage getFlowModelPage(String pageName) {
        return getFlowModel().getFlowPage(pageName);
    }

    /**
     * フォワード参照マップを取得します。
     */
    protected Map getForwardReferenceMap() {
        if (forwardReferenceMap == null) {
            Map map = new HashMap();
            // フォワードタグ検索
            Collection collection = getChildElements(ID_FORWARD_REFERENCE);
            for (Iterator it = collection.iterator(); it.hasNext();) {
                Element element = (Element) it.next();
                ExtendedForwardRef forwardRef = new DOMApplicationFlowModelForwardForwardRef(this, element);
                // デフォルト指定の場合
                if (forwardRef.isDefault())
                    defaultForwardRef = forwardRef;

                // A default ref is also stored under its own name; duplicate names keep the last
                // element in document order.
                map.put(forwardRef.getName(), forwardRef);
            }

            forwardReferenceMap = map;
        }
        return forwardReferenceMap;
    }
}
