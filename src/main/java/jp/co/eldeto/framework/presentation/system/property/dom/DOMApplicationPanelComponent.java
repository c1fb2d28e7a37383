/*
 * Defines a panel component: a named part with a resource path that points to a panel model,
 * possibly one in another application. getPanelModel resolves that model in two steps. First it
 * picks the owning application: the parent itself when the names match, otherwise one built by the
 * parent's application builder. Then it looks the model up by name inside that application. Each
 * resolution failure surfaces as an IllegalStateException, while verify reports a bad name or a
 * missing resource path as a PresentationPropertyVerifyException.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.PanelModel;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelComponent;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;
import jp.co.eldeto.framework.presentation.system.util.NameUtil;

import org.w3c.dom.Element;

/**
 * DOMを利用し、パーツの定義を行う実装クラスです。<br />
 * {@link ExtendedPanelComponent} を継承しています。<br />
 *
 */
public class DOMApplicationPanelComponent extends AbstractElementNodeContainer implements ExtendedPanelComponent {

    /** コンポーネント名ID */
    private static final String ID_COMPONENT_NAME = "panel-component-name";

    /** 個別画面定義名ID */
    private static final String ID_MODEL_NAME = "panel-model-name";

    /** 個別画面定義のアプリケージョン名ID */
    private static final String ID_MODEL_APPLICATION = "panel-model-application";

    /** リソースパスID */
    private static final String ID_RESOURCE_PATH = "resource-path";

    /** 親インスタンス */
    private ExtendedApplication parenatApplication;

    /**
     * インスタンス化します。
     *
     * @param parent アプリケーションのインスタンス
     * @param element Element
     */
    protected DOMApplicationPanelComponent(final ExtendedApplication parent, final Element element) {
        super(element);
        parenatApplication = parent;
    }

    /**
     * {@inheritDoc}
     */
    public Application getApplication() {
        return parenatApplication;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return getParameter(ID_COMPONENT_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public String getResourcePath() {
        return getParameter(ID_RESOURCE_PATH);
    }

    /**
     * {@inheritDoc}
     */
    public PanelModel getPanelModel() {
        // A missing panel-model-name is rejected before any application is resolved.
        String modelName = getPanelModelName();
        if (modelName == null)
            throw new IllegalStateException("PanelModel name is not defined.");
        
        // A null application from getPanelModelApplication becomes an IllegalStateException that
        // carries the resolved application name.
        Application application = getPanelModelApplication();
        if (application == null) {
            throw new IllegalStateException("Application is not found: " + getPanelModelApplicationName());
        }
        // The model is looked up in the resolved application, which may differ from the
        // component's own application.
        PanelModel panelModel = application.getPanelModel(modelName);
        if (panelModel != null)
            return panelModel;
        else
            throw new IllegalStateException("PanelModel is not defined: " + modelName + " in " + application.getName());
    }

    /**
     * {@inheritDoc}
     */
    public void verify()
    throws PresentationPropertyVerifyException {
        // The name is checked first, so a component with both a bad name and no resource path
        // reports only the name.
        if (!NameUtil.isValidName(getName()))
            throw new PresentationPropertyVerifyException("Name is unsuitable: " + getName());

        // リソースパス
        String path = getResourcePath();
        if (path == null)
            throw new PresentationPropertyVerifyException(
                "PanelComponent resource path is not defined: " + getName());
    }

    /**
     * PanelModel名の取得
     *
     * @return PanelModel名
     */
    protected String getPanelModelName() {
        return getParameter(ID_MODEL_NAME);
    }

    /**
     * PanelModel所属アプリケーション名の取得
     *
     * @return アプリケーション名
     */
    protected String getPanelModelApplicationName() {
        // Without a panel-model-application parameter the component's own application name is
        // used, so by default the panel model comes from the application that owns the component.
        String name = getParameter(ID_MODEL_APPLICATION);
        if (name == null) {
            Application application = getApplication();
            if (application != null)
                return application.getName();
            // Reached only when neither the element nor the parent supplies an application name.
            throw new IllegalStateException("Application is not defined.");
        }
        else
            return name;
    }

    /**
     * PanelModel所属のApplication取得
     *
     * @return Application
     */
    protected Application getPanelModelApplication() {
        final String applicationName = getPanelModelApplicationName();
        // 1. 自分と同一か判断する。
        Application parentApplication = getApplication();
        // Comparing names avoids building the parent application again. For example, with parent
        // "app" and no parameter the name resolves to "app", so the parent itself is returned.
        if (parentApplication.getName().equals(applicationName))
            return parentApplication;

        // 2. 自分の所属する，アプリケーションモデルよりアプリケーションモデルのインスタンスを取得する。
        final ApplicationBuilder builder = parenatApplication.getApplicationBuilder();
        try {
            // Any other name goes to the parent's application builder; the builder's exception is
            // reported by class and message inside the IllegalStateException text.
            return builder.buildApplication(applicationName);
        } catch (ApplicationBuildException abe) {
            throw new IllegalStateException("Application is not defined: " + applicationName +
                                            " -> " + abe.getClass().getName() + ": " + abe.getMessage());
        }
    }
}
