/*
 * Describes one forward reference inside a forward: the reference name, the target page name and
 * an optional view error page name, all read as element parameters. Pages are not stored here.
 * Each call asks the owning forward's flow model for the page by name, so the result depends on
 * that flow model at the time of the call.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.FlowModelPage;
import jp.co.eldeto.framework.presentation.property.FlowModelPageForwardRef;
import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardRef;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * DOMを利用しForwardの参照先定義ページの定義を行う実装クラスです。<br />
 * {@link ExtendedForwardRef} を継承します。<br />
 * 
 */
public class DOMApplicationFlowModelForwardForwardRef extends AbstractElementNodeContainer implements ExtendedForwardRef, FlowModelPageForwardRef {

    /** 参照名ID */
    private static final String ID_REF_NAME = "forward-ref-name";

    /** 参照先ページ名ID */
    private static final String ID_PAGE_NAME = "page-name";

    /** ビューエラーページ名ID */
    private static final String ID_ERROR_PAGE_NAME_VIEW = "view-error-page-name";

    /** 親インスタンス */
    private Forward parenatForward;

    /**
     * インスタンス化します。
     *
     * @param parent Forwardのインスタンス
     * @param element Element
     */
    protected DOMApplicationFlowModelForwardForwardRef(Forward parent, Element element) {
        super(element);
        // The parent forward is the only route to the flow model that page names are resolved
        // against.
        parenatForward = parent;
    }

    public Forward getForward() {
        return parenatForward;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return getParameter(ID_REF_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public FlowModelPage getViewErrorPage() {
        // A missing view-error-page-name gives null without asking the flow model.
        String name = getViewErrorPageName();
        if (name != null)
            return getForward().getFlowModel().getFlowPage(name);
        else
            return null;
    }

    /**
     * {@inheritDoc}
     */
    public void verify()
    throws PresentationPropertyVerifyException {

    }

    /**
     * {@inheritDoc}
     */
    public boolean isDefault() {
        // A reference with no forward-ref-name parameter counts as the default reference of its
        // forward.
        return getName() == null;
    }

    /**
     * {@inheritDoc}
     */
    public String getPageName() {
        return getParameter(ID_PAGE_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public String getViewErrorPageName() {
        return getParameter(ID_ERROR_PAGE_NAME_VIEW);
    }

    /**
     * {@inheritDoc}
     */
    public FlowModelPage getFlowModelPage() {
        // The page name is passed to getFlowPage as it is, even when the page-name parameter is
        // absent.
        return getForward().getFlowModel().getFlowPage(getPageName());
    }
}
