/*
 * Represents a forward that starts from an action on a flow model page, described by one DOM
 * element. The page-name and action-name parameters identify the source. The nested
 * FlowModelPageActionImpl turns them into the actual page and action, going through the parent
 * flow model and then the page's content model. That helper is created once per forward on first
 * request, and it resolves afresh on each call.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.Action;
import jp.co.eldeto.framework.presentation.property.ContentModel;
import jp.co.eldeto.framework.presentation.property.FlowModelPage;
import jp.co.eldeto.framework.presentation.property.FlowModelPageAction;
import jp.co.eldeto.framework.presentation.system.property.ExtendedActionForward;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModel;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * DOM方式のActionForward実装クラスです。
 * * ExtendedActionForwardの実装
 * 
 */
public class DOMApplicationFlowModelActionForward extends AbstractDOMApplicationFlowModelForward implements ExtendedActionForward {

    private static final String ID_PAGE_NAME = "page-name";
    private static final String ID_ACTION_NAME = "action-name";

    /**
     * このフォワードのSOURCE部分 ( 初回アクセス時に生成 )
     */
    private FlowModelPageAction flowModelPageAction = null;

    /**
     * Constructor
     * 
     * @param parent
     *            Flow Model
     * @param element
     *            DOM要素
     */
    protected DOMApplicationFlowModelActionForward(final ExtendedFlowModel parent, final Element element) {
        super(parent, element);
    }

    /**
     * Lazily creates the helper and returns the same instance afterwards. The helper keeps only a
     * reference to this forward.
     */
    public FlowModelPageAction getFlowModelPageAction() {
        if (flowModelPageAction == null) {
            flowModelPageAction = new FlowModelPageActionImpl(this);
        }
        return flowModelPageAction;
    }

    public void verify() throws PresentationPropertyVerifyException {
        // TODO 未実装
    }

    public String getPageName() {
        return getParameter(ID_PAGE_NAME);
    }

    public String getActionName() {
        return getParameter(ID_ACTION_NAME);
    }

    /**
     * FlowModelPageAction Implement Class
     * 
     */
    private static class FlowModelPageActionImpl implements FlowModelPageAction {

        ExtendedActionForward parentActionForward = null;

        /**
         * Constructor
         * 
         * @param parent
         *            親のActionForwardオブジェクト
         */
        protected FlowModelPageActionImpl(final ExtendedActionForward parent) {
            parentActionForward = parent;
        }

        /**
         * Looks the page up by name in the parent forward's flow model on every call.
         */
        public FlowModelPage getFlowPage() {
            final String name = parentActionForward.getPageName();
            return parentActionForward.getFlowModel().getFlowPage(name);
        }

        /**
         * The chain runs from the action-name, to the page from getFlowPage, to that page's
         * content model, to the action by name. For example, page "top" and action "save" yield
         * the action "save" of top's content model.
         */
        public Action getAction() {
            final String name = parentActionForward.getActionName();
            final ContentModel contentModel = getFlowPage().getContentModel();
            return contentModel.getAction(name);
        }
    }

}
