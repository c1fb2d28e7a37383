/*
 * Represents one action-mapping element of a content model, linking an action point on a panel
 * model to an action of the parent content model. It stores only the parent and the element. The
 * action is resolved by name through the parent's action map. The panel model and action point are
 * resolved through the parent's content model struct for the panel-model-path parameter. Every
 * getter resolves again on each call, and the path-based getters throw IllegalStateException when
 * the path is null.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.Action;
import jp.co.eldeto.framework.presentation.property.ActionPoint;
import jp.co.eldeto.framework.presentation.property.ContentModelStruct;
import jp.co.eldeto.framework.presentation.property.PanelModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedActionMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentModel;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * <algorithm>
 * 
 * 1.verify
 * 
 * 2.getAction
 *   parentContentModel.getAction(getParameter(ACTION_NAME));
 * 
 * 3.getActionPoint
 *   parentContentModel.getContentModelStruct(getPanelPath()).getPanelModel().getActionPoint(getParameter(ACTION_POINT_NAME));
 * 
 * 4.getContentModelStruct
 *   parentContentModel.getContentModelStruct(getPanelPath())
 * 
 * 5.getPanelModel
 *   parentContentModel.getContentModelStruct(getPanelPath()).getPanelModel();
 * </algorithm>
 */
public class DOMApplicationContentModelActionMapping extends AbstractElementNodeContainer
  implements ExtendedActionMapping
{
    private static final String ID_PANEL_MODEL_PATH = "panel-model-path";
    private static final String ID_ACTION_POINT_NAME = "action-point-name";
    private static final String ID_ACTION_NAME = "action-name";
    
    private ExtendedPanelBasedContentModel parenatContentModel;
    
    ////////////////////////////////////////////////////////////////
    //
    // Constructor
    //
    ////////////////////////////////////////////////////////////////

    protected DOMApplicationContentModelActionMapping(ExtendedPanelBasedContentModel parent, Element _element)
    {
        super(_element);
        
        this.parenatContentModel = parent;
    }

    ////////////////////////////////////////////////////////////////
    //
    // PresentationPropertyStruct
    //
    ////////////////////////////////////////////////////////////////

    public void verify() throws PresentationPropertyVerifyException
    {
    }

    ////////////////////////////////////////////////////////////////
    //
    // ActionMapping
    //
    ////////////////////////////////////////////////////////////////

    public  Action getAction()
    {
        // Returns null when the action-name parameter names no action of the parent content model.
        return this.parenatContentModel.getAction(getParameter(ID_ACTION_NAME));
    }

    /**
     * Resolution order is panel path, then the struct for that path, then the struct's panel
     * model, then the action point named by action-point-name. The parent's getActionMapping calls
     * this on every mapping while scanning, so an exception here aborts that whole scan.
     */
    public ActionPoint getActionPoint()
    {
        String path = this.getPanelPath();
        
        if(path == null)
        {
            throw new IllegalStateException("PanelModel path is not defined.");
        }
        
        // The parent returns null for an unknown path, and this method turns that into an
        // exception rather than returning it.
        ContentModelStruct panelContentModelStruct = this.parenatContentModel.getContentModelStruct(path);
        
        if(panelContentModelStruct == null)
        {
            throw new IllegalStateException("ContentModelStruct is not defined: " + path);
        }
        
        PanelModel panelModel = panelContentModelStruct.getPanelModel();
        
        if(panelModel == null)
        {
            throw new IllegalStateException("ContentModelStruct is not defined: " + path);
        }
        
        // Whatever the panel model returns for the action point name is passed through, including
        // null.
        return panelModel.getActionPoint(this.getParameter(ID_ACTION_POINT_NAME));
    }

    public String getPanelPath()
    {
        return this.getParameter(ID_PANEL_MODEL_PATH);
    }

    /**
     * Unlike getActionPoint, a path with no struct yields null here; getPanelModel then turns that
     * null into an exception.
     */
    public  ContentModelStruct getContentModelStruct()
    {
        String path = this.getPanelPath();
        
        if(path == null)
        {
            throw new IllegalStateException("PanelModel path is not defined.");
        }
        
         return this.parenatContentModel.getContentModelStruct(path);
    }
    
    public  PanelModel getPanelModel()
    {
        ContentModelStruct panelContentModelStruct = this.getContentModelStruct();
        
        if(panelContentModelStruct == null)
        {
            throw new IllegalStateException("ContentModelStruct is not defined: " + this.getPanelPath() + " in " + this.parenatContentModel.getName() + " in " + this.parenatContentModel.getApplication().getName());
        }
        
        return panelContentModelStruct.getPanelModel();
    }
}
