/*
 * Wraps one page element of a flow model definition and resolves what it points to through its
 * parent flow model. The page name, content model name and content model application name are read
 * as element parameters. getContentModel turns the last two into a ContentModel, taken either from
 * the parent's application or from an application made by the application builder. Action lookups
 * scan the action forwards that the parent holds under this page's name and pick the first one
 * whose action name equals the requested action. Apart from the parent reference no state is held,
 * so each lookup asks the element and the parent again.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.Collection;
import java.util.Iterator;

import jp.co.eldeto.framework.presentation.property.ActionForward;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.ContentModel;
import jp.co.eldeto.framework.presentation.property.FlowModel;
import jp.co.eldeto.framework.presentation.property.FlowModelPageAction;
import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedActionForward;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModelPage;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * DOMを利用し、画面遷移モデルのページ定義を行う実装クラスです。<br />
 * {@link ExtendedFlowModelPage} を継承しています。<br />
 *
 */
public class DOMApplicationFlowModelFlowModelPage extends AbstractElementNodeContainer implements ExtendedFlowModelPage {

    /** ページ名ID */
    private static final String ID_PAGE_NAME = "page-name";

    /** コンテントモデル名ID */
    private static final String ID_CONTENT_MODEL_NAME = "content-model-name";

    /** コンテントモデルの所属名ID */
    private static final String ID_CONTENT_MODEL_APPLICATION = "content-model-application";

    /** 親インスタンス */
    private ExtendedFlowModel parenatFlowModel;

    /**
     * インスタンス化します。
     *
     * @param parent 親のフローモデルのインスタンス
     * @param element Element
     */
    protected DOMApplicationFlowModelFlowModelPage(final ExtendedFlowModel parent, final Element element) {
        super(element);
        // Every lookup in this class goes through this parent: the application, the application
        // builder and the action forwards of this page all come from it.
        parenatFlowModel = parent;
    }

    /**
     * {@inheritDoc}
     */
    public ContentModel getContentModel() {
        // A page without a content-model-name parameter cannot be resolved, so this fails at once
        // with an IllegalStateException instead of searching with a null name.
        String modelName = getContentModelName();
        if (modelName == null)
            throw new IllegalStateException("PanelModel name is not defined.");

        Application application;
        // getContentModelApplicationName falls back to the parent application's name, so this is
        // non-null whenever the parent has an application, and the builder branch below is taken
        // even for the page's own application.
        String applicationName = getContentModelApplicationName();
        if (applicationName == null) {
            // 存在する自分の所属
            application = getFlowModel().getApplication();
        }
        else {
            // 自分の所属する，アプリケーションモデルよりアプリケーションモデルのインスタンスを取得する。
            ApplicationBuilder builder = parenatFlowModel.getExtendedApplication().getApplicationBuilder();
            try {
                // A build failure is rethrown as an IllegalStateException whose message carries
                // the application name and the caught exception's class and message; the caught
                // exception is not attached as the cause.
                application = builder.buildApplication(applicationName);
            } catch (ApplicationBuildException abe) {
                throw new IllegalStateException("Application is not defined: " + applicationName +
                                                " -> " + abe.getClass().getName() + ": " + abe.getMessage());
            }
            if (application == null) {
                throw new IllegalStateException("Application is not found: " + applicationName);
            }
        }
        // Example: with content-model-name "main" and no application parameter under an
        // application named "app", the application built for "app" is asked for "main", and a null
        // answer ends in an IllegalStateException naming both.
        ContentModel contentModel = application.getContentModel(modelName);
        if (contentModel != null)
            return contentModel;
        else
            throw new IllegalStateException("ContentModel is not defined: " + modelName + " in " + application.getName());
    }

    /**
     * {@inheritDoc}
     */
    public FlowModel getFlowModel() {
        return parenatFlowModel;
    }

    /**
     * {@inheritDoc}
     */
    public FlowModelPageAction getFlowModelPageAction(final String action) {
        // Null is returned when none of this page's forwards matches the action.
        ActionForward af = getActionForwardByAction(action);
        if (af != null)
            return af.getFlowModelPageAction();
        else
            return null;
    }

    /**
     * {@inheritDoc}
     */
    public Forward getForwardByAction(final String action) {
        // The matching ActionForward is returned as a Forward, the same object whose page action
        // getFlowModelPageAction returns.
        return getActionForwardByAction(action);
    }

    public String getName() {
        // The page-name parameter is also the key under which the parent flow model is asked for
        // this page's action forwards.
        return getParameter(ID_PAGE_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public void verify()
    throws PresentationPropertyVerifyException {

    }

    /**
     * ContentModel名の取得
     *
     * @return ContentModel名
     */
    protected String getContentModelName() {
        return getParameter(ID_CONTENT_MODEL_NAME);
    }

    /**
     * ContentModel所属アプリケーション名の取得
     *
     * @return アプリケーション名
     */
    protected String getContentModelApplicationName() {
        // When the element names no application, the parent flow model's application name is used;
        // the result is null only if that application is missing too.
        String name = getParameter(ID_CONTENT_MODEL_APPLICATION);
        if (name == null) {
            Application application = getFlowModel().getApplication();
            if (application != null)
                return application.getName();
            else
                return null;
        }
        else
            return name;
    }

    /**
     * ActionFowardのベースとなるオブジェクトを取得
     *
     * @param action アクション名
     * @return ActionForward
     */
    protected ActionForward getActionForwardByAction(final String action) {
        // Linear scan over this page's forwards: the first one whose action name equals the
        // requested action wins, so later forwards with the same action are never reached. Each
        // element is cast to ExtendedActionForward, so the collection must hold only that type.
        Collection collection = parenatFlowModel.getActionForward(getName());
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            ExtendedActionForward af = (ExtendedActionForward)iterator.next();
            if (af.getActionName().equals(action))
                return af;
        }
        return null;
    }
}
