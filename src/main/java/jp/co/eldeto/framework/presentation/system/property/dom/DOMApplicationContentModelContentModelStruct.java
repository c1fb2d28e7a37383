/*
 * Represents one content-model-struct element, which places a panel model at a slash-separated
 * panel path within a panel-based content model. getPanelModel resolves the model by name in an
 * application, either named by the panel-model-application parameter or taken from the parent
 * content model. It reuses the parent's application when the names match and otherwise builds it
 * through the parent application's builder. The path methods derive the parent path by cutting at
 * the last slash, and getParentContentModelStruct looks that path up in the same content model, so
 * structs are linked upward toward "/".
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.ContentModelStruct;
import jp.co.eldeto.framework.presentation.property.PanelBasedContentModel;
import jp.co.eldeto.framework.presentation.property.PanelModel;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedContentModelStruct;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentModel;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * <algorithm>
 * 
 * 1.verify
 * 
 * 2.getPanelBasedContentModel
 * 
 * 3.getPanelModel
 *   id.panel-model-application
 *   id.panel-model-name
 * 
 * 4.getPanelPath
 *   id.panel-model-path
 * 
 * 5.isTopPanel
 *   "/".equals(getPanelPath());
 * 
 * 6.getParentPanelPath
 *   isTopPanel() ? null : 最後の"/"より前の部分
 * 
 * 7.getParentContentModelStruct
 *   parentContentModel.getContentModelStruct(getParentPanelPath())
 * </algorithm>
 */
public class DOMApplicationContentModelContentModelStruct extends AbstractElementNodeContainer
  implements ExtendedContentModelStruct
{
    /**
     * パスの最高階層を表す
     */
    private static final String PANEL_PATH_TOP  = "/";
    
    /**
     * パス時、階層区切り文字となる文字列
     */
    private static final String PANEL_PATH_SEPARATOR  = "/";
    
    private static final String ID_PANEL_MODEL_PATH = "panel-model-path";
    private static final String ID_PANEL_MODEL_APPLICATION = "panel-model-application";
    private static final String ID_PANEL_MODEL_NAME = "panel-model-name";
    
    /**
     * Owning content model; the source of the parent application, its builder, and sibling struct
     * lookups by path.
     */
    private ExtendedPanelBasedContentModel parenatContentModel;

    protected DOMApplicationContentModelContentModelStruct(ExtendedPanelBasedContentModel parent, Element element)
    {
        super(element);
        
        this.parenatContentModel = parent;
    }

    ////////////////////////////////////////////////////////////////
    //
    // PresentationPropertyStruct
    //
    ////////////////////////////////////////////////////////////////
    
    public PanelBasedContentModel getPanelBasedContentModel()
    {
        return this.parenatContentModel;
    }

    /**
     * Never returns null. A null model name, a null application, or a name unknown to the
     * application each end in IllegalStateException.
     */
    public PanelModel getPanelModel()
    {
        String modelName = this.getPanelModelName();
        
        if(modelName == null)
        {
            throw new IllegalStateException("PanelModel name is not defined.");
        }
        
        Application application = this.getPanelModelApplication();

        if(application == null)
        {
            throw new IllegalStateException("Application is not found: " + this.getPanelModelApplicationName());
        }
        
        PanelModel model = application.getPanelModel(modelName);
        
        if(model != null)
        {
            return model;
        }
        
        throw new IllegalStateException("PanelModel is not defined: " + modelName + " in " + application.getName());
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
        // The panel-model-path value, read on every call; the owning content model uses it as this
        // struct's map key.
        return this.getParameter(ID_PANEL_MODEL_PATH);
    }


    public void verify() throws PresentationPropertyVerifyException
    {
    }

    ////////////////////////////////////////////////////////////////
    //
    // DOM Util
    //
    ////////////////////////////////////////////////////////////////

    protected String getPanelModelName()
    {
        return this.getParameter(ID_PANEL_MODEL_NAME);
    }

    protected String getPanelModelApplicationName()
    {
        // Example: with no panel-model-application parameter, under a content model whose
        // application is named "main", the result is "main". With neither the parameter nor a
        // parent application, an IllegalStateException is thrown.
        String name = this.getParameter(ID_PANEL_MODEL_APPLICATION);
        
        if(name == null)
        {
            Application application = this.getPanelBasedContentModel().getApplication();
            
            if (application != null)
            {
                return application.getName();
            }
            
            throw new IllegalStateException("Application is not defined.");
        }
        
        return name;
    }
    
    protected Application getPanelModelApplication()
    {
        String applicationName = this.getPanelModelApplicationName();
        
        // 親と同じアプリケーションならビルドせずにそのまま返す
        Application parentApplication = this.getPanelBasedContentModel().getApplication();
        
        // Comparing names avoids building the owning application again; this requires the parent's
        // application to be non-null.
        if(parentApplication.getName().equals(applicationName))
        {
            return parentApplication;
        }
        
        ApplicationBuilder builder = this.parenatContentModel.getExtendedApplication().getApplicationBuilder();
        
        try
        {
            // Build failures surface as IllegalStateException carrying the application name and
            // the cause's class name and message, without the cause itself.
            return builder.buildApplication(applicationName);
        }
        catch(ApplicationBuildException abe)
        {
            throw new IllegalStateException("Application is not defined: " + applicationName + " -> " + abe.getClass().getName() + ": " + abe.getMessage());
        }
    }
    
    ////////////////////////////////////////////////////////////////
    //
    // ContentModelStruct
    //
    ////////////////////////////////////////////////////////////////

    public boolean isTopPanel()
    {
        // Only the exact path "/" is the top; a null path is not the top.
        return PANEL_PATH_TOP.equals(this.getPanelPath());
    }

    /**
     * Example: for "/a/b", lastIndexOf("/") is 2, so the result is "/a". The path must be non-null
     * and contain a separator, or the call throws.
     */
    public String getParentPanelPath()
    {
        if(this.isTopPanel())
        {
            return null;
        }
        
        String panelPath = this.getPanelPath();
        
        return panelPath.substring(0, panelPath.lastIndexOf(PANEL_PATH_SEPARATOR));
    }
    
    /**
     * Returns null for the top struct. For any other path, it returns whatever the owning content
     * model holds under the parent path, which is null when no struct has that path.
     */
    public ContentModelStruct getParentContentModelStruct()
    {
        String parentPanelPath = this.getParentPanelPath();
        
        if(parentPanelPath == null)
        {
            return null;
        }
        else
        {
            return this.parenatContentModel.getContentModelStruct(parentPanelPath);
        }
    }
}
