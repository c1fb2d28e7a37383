/*
 * Represents one action child of a content model element. Its name comes from the action-name
 * parameter, and its content model is the parent that created it.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.ContentModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedAction;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentModel;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * <algorithm>
 * 
 * 1.getName
 *   id.action-name => parameter
 *   
 * 2.verify
 *   
 * 3.getContentModel
 * 
 * </algorithm>
 */
public class DOMApplicationContentModelAction extends AbstractElementNodeContainer
  implements ExtendedAction
{
    private static final String ID_NAME = "action-name";
    
    /**
     * Parent content model; its action map holds this action under its name.
     */
    private ExtendedPanelBasedContentModel parenatContentModel;

    protected DOMApplicationContentModelAction(ExtendedPanelBasedContentModel _parent, Element _element)
    {
        super(_element);
        
        this.parenatContentModel = _parent;
    }

    ////////////////////////////////////////////////////////////////
    //
    // PresentationPropertyStruct
    //
    ////////////////////////////////////////////////////////////////

    public void verify() throws PresentationPropertyVerifyException
    {
        // TODO: this == parenatContentModel.getAction()のチェックを入れるか…
    }

    
    ////////////////////////////////////////////////////////////////
    //
    // Action
    //
    ////////////////////////////////////////////////////////////////

    public ContentModel getContentModel()
    {
        return this.parenatContentModel;
    }

    /**
     * Read from the element on each call. DOMApplicationContentModel reads it once at construction
     * to key its action map, so the key stays the value seen at that time.
     */
    public String getName()
    {
        return this.getParameter(ID_NAME);
    }

}
