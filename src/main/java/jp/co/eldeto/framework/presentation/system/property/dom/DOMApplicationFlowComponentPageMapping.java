/*
 * Describes one page of a flow component as a DOM element and connects it to the rest of the
 * configuration. The page name selects the flow model page from the parent's flow model, and it
 * filters the parent's forward mappings by action. The content component is looked up by name in
 * an application that defaults to the parent's own; when a different application is named, that
 * application is built through the builder. Every lookup goes through the parent flow component
 * each time, and nothing is cached here.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.Collection;
import java.util.Iterator;

import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.ContentComponent;
import jp.co.eldeto.framework.presentation.property.FlowComponent;
import jp.co.eldeto.framework.presentation.property.FlowModel;
import jp.co.eldeto.framework.presentation.property.FlowModelPage;
import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ExtendedActionForwardMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowComponent;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPageMapping;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * DOM方式を使った ExtendedPageMapping の実装部分です。
 * 
 */
public class DOMApplicationFlowComponentPageMapping extends AbstractElementNodeContainer implements ExtendedPageMapping {

    /**
     * Parameter keys read from this element. The application key is optional and falls back to the
     * parent's application.
     */
    private static final String ID_PAGE_NAME = "page-name";
    private static final String ID_CONTENT_COMPONENT_APPLICATION = "content-component-application";
    private static final String ID_CONTENT_COMPONENT_NAME = "content-component-name";

    /**
     * 親要素
     */
    private ExtendedFlowComponent parenatFlowComponent = null;

    /**
     * コンストラクタ
     * 
     * @param parent
     *            親要素の ExtendedFlowComponent
     * @param element
     *            対象の DOM要素
     */
    protected DOMApplicationFlowComponentPageMapping(final ExtendedFlowComponent parent, final Element element) {
        super(element);

        parenatFlowComponent = parent;
    }

    /**
     * Example: the parent is in application "shop" and content-component-application is "common".
     * The builder builds "common", and the content component is looked up there. When the names
     * match, the parent's own application is used without building anything.
     */
    public ContentComponent getContentComponent() {

        // アプリケーション
        final String applicationName = getContentComponentApplicationName();

        ExtendedApplication application = parenatFlowComponent.getExtendedApplication();
        if (!application.getName().equals(applicationName)) {
            try {
                // A build failure becomes an IllegalStateException whose message keeps only the
                // exception's class name and message.
                application = application.getApplicationBuilder().buildApplication(applicationName);
            }
            catch (final ApplicationBuildException abe) {
                throw new IllegalStateException("Application not found: " + abe.getClass().getName() + ": " + abe.getMessage());
            }
        }

        // コンテントコンポーネント
        final String contentName = getContentComponentName();
        return application.getContentComponent(contentName);
    }

    public FlowComponent getFlowComponent() {
        return parenatFlowComponent;
    }

    /**
     * The page is found by this mapping's page-name in the parent's flow model, so the name must
     * match a flow-model-page defined there.
     */
    public FlowModelPage getFlowModelPage() {
        final FlowModel flowModel = parenatFlowComponent.getFlowModel();
        return flowModel.getFlowPage(getPageName());
    }

    /**
     * Scans the parent's forward mappings in collection order. It returns the first action forward
     * mapping whose page name equals this page's and whose action name equals the argument, or
     * null when none matches. Mappings of other kinds are skipped.
     */
    public ForwardMapping getForwardMappingByAction(final String action) {
        final Collection collection = parenatFlowComponent.getForwardMappingCollection();
        for (final Iterator iter = collection.iterator(); iter.hasNext();) {
            final Object obj = iter.next();
            if (obj instanceof ExtendedActionForwardMapping) {
                final ExtendedActionForwardMapping afm = (ExtendedActionForwardMapping) obj;
                if (afm.getPageName().equals(getPageName()) && afm.getActionName().equals(action)) {
                    return afm;
                }
            }
        }
        return null;
    }

    public void verify() throws PresentationPropertyVerifyException {
        // TODO 未実装
    }

    public String getPageName() {
        return getParameter(ID_PAGE_NAME);
    }

    /**
     * 関連付けられているコンテントコンポーネント名を取得します。
     * 
     * @return コンテントコンポーネント名
     */
    protected String getContentComponentName() {
        return getParameter(ID_CONTENT_COMPONENT_NAME);
    }

    /**
     * 関連付けられているコンテントコンポーネントのアプリケーション名を取得します。<br>
     * 該当アプリケーションが指定されていない場合は自身が所属しているアプリケーションを返します。
     * 
     * @return 関連付けられたアプリケーション名
     */
    protected String getContentComponentApplicationName() {
        // An explicit value wins. Otherwise the parent's application name is used, and the result
        // is null when the parent has no application.
        final String name = getParameter(ID_CONTENT_COMPONENT_APPLICATION);
        if (name == null) {
            final Application application = parenatFlowComponent.getApplication();
            if (application != null) {
                return application.getName();
            } else {
                return null;
            }
        } else {
            return name;
        }
    }

}
