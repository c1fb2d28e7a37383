/*
 * Represents one DOM element that ties a panel path inside a panel-based content component to a
 * panel component, possibly one defined in another application. The panel-component-name parameter
 * gives the component name. getPanelComponentApplicationName gives the application name, falling
 * back to the parent component's application. getPanelComponentApplication turns that name into an
 * Application, reusing the parent's application when the names match and otherwise asking the
 * parent's ApplicationBuilder. Nothing is cached, so every call to getPanelComponent re-reads the
 * element and may build an application again.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.ContentComponent;
import jp.co.eldeto.framework.presentation.property.PanelComponent;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedContentComponentStruct;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentComponent;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

public class DOMApplicationContentComponentContentComponentStruct extends AbstractElementNodeContainer
  implements ExtendedContentComponentStruct
{
    private static final String ID_PANEL_PATH = "panel-path";
    private static final String ID_PANEL_COMPONENT_NAME = "panel-component-name";
    private static final String ID_PANEL_COMPONENT_APPLICATION = "panel-component-application";
    
    /**
     * Owning component; getContent returns it, and it is also the route to the parent application
     * and its builder.
     */
    private ExtendedPanelBasedContentComponent parenatContentComponent;

    protected DOMApplicationContentComponentContentComponentStruct(ExtendedPanelBasedContentComponent parent, Element element)
    {
        super(element);
        
        this.parenatContentComponent = parent;
    }

    ////////////////////////////////////////////////////////////////
    //
    // PresentationPropertyStruct
    //
    ////////////////////////////////////////////////////////////////
    
    /**
     * {@inheritDoc}
     * 
     * @return {@inheritDoc}
     */
    public ContentComponent getContent()
    {
        return this.parenatContentComponent;
    }

    /**
     * Never returns null. A null component name, a null application, or a name the application
     * does not know each end in an IllegalStateException naming what is missing.
     */
    public PanelComponent getPanelComponent()
    {
        String panelName = this.getPanelComponentName();
        
        if(panelName == null)
        {
            throw new IllegalStateException("PanelComponent name is not defined.");
        }
        
        Application application = this.getPanelComponentApplication();

        if(application == null)
        {
            // The application name is computed again here only to build the message.
            throw new IllegalStateException("Application is not found: " + this.getPanelComponentApplicationName());
        }
        
        PanelComponent panelComponent = application.getPanelComponent(panelName);
        
        if(panelComponent != null)
        {
            return panelComponent;
        }
        
        throw new IllegalStateException("ContentModel is not defined: " + panelName + " in " + application.getName());
    }
    
    /**
     * <span class="ja">
     * 処理結果通知ストラクトの画面を識別するためのパスを検索します。
     * </span>
     * 
     * @return 
     * <span class="ja">
     * 処理結果通知ストラクトの画面を識別するためのパス
     * </span>
     * 
     */
    public String getPanelPath()
    {
        // Value of the panel-path parameter, read from the element on every call.
        return this.getParameter(ID_PANEL_PATH);
    }

    public void verify() throws PresentationPropertyVerifyException
    {
    }

    ////////////////////////////////////////////////////////////////
    //
    // DOM Util
    //
    ////////////////////////////////////////////////////////////////

    protected String getPanelComponentName()
    {
        return this.getParameter(ID_PANEL_COMPONENT_NAME);
    }

    protected String getPanelComponentApplicationName()
    {
        // A value in the panel-component-application parameter wins. With none, the parent
        // component's application name is used, and with no parent application the lookup fails
        // with an IllegalStateException. Example: no parameter and a parent application named
        // "main" gives "main".
        String name = this.getParameter(ID_PANEL_COMPONENT_APPLICATION);
        
        if(name == null)
        {
            Application application = this.getContent().getApplication();
            
            if (application != null)
            {
                return application.getName();
            }
            
            throw new IllegalStateException("Application is not defined.");
        }
        
        return name;
    }
    
    protected Application getPanelComponentApplication()
    {
        String applicationName = this.getPanelComponentApplicationName();
        
        // 親と同じアプリケーションならビルドせずにそのまま返す
        Application parentApplication = this.getContent().getApplication();
        
        // Comparing names first avoids a build when the struct points into its own application;
        // this line needs the parent's application to be non-null.
        if(parentApplication.getName().equals(applicationName))
        {
            return parentApplication;
        }
        
        ApplicationBuilder builder = this.parenatContentComponent.getExtendedApplication().getApplicationBuilder();
            
        try
        {
            // Any ApplicationBuildException is rethrown unchecked. The failing application name
            // and the cause's class and message are folded into the text, and the cause object
            // itself is not chained.
            return builder.buildApplication(applicationName);
        }
        catch(ApplicationBuildException abe)
        {
            throw new IllegalStateException("Application is not defined: " + applicationName + " -> " + abe.getClass().getName() + ": " + abe.getMessage());
        }
    }
}
