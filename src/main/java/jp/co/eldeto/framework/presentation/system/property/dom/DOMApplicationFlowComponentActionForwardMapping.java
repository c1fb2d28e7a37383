/*
 * Represents a forward mapping that selects a forward by page name and action name. getForward
 * walks from the parent flow component to its flow model, then to the named page, then to that
 * page's forward for the named action.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.FlowComponent;
import jp.co.eldeto.framework.presentation.property.FlowModel;
import jp.co.eldeto.framework.presentation.property.FlowModelPage;
import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.system.property.ExtendedActionForwardMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowComponent;

import org.w3c.dom.Element;

/**
 * <algorithm>
 * 
 * 1.getForward
 *   parentFlowComponent.getFlowModel().getFlowPage(getPageName()).getForwardByAction(getActionName());
 * 
 * 2.getPageName
 *   id.page-name
 * 
 * 3.getActionName
 *   id.action-name
 * </algorithm>
 */
public class DOMApplicationFlowComponentActionForwardMapping extends AbstractDOMApplicationFlowComponentForwardMapping
  implements ExtendedActionForwardMapping
{
    /**
     * Element parameters, read on each call by getPageName and getActionName.
     */
    private static final String ID_PAGE_NAME    = "page-name";
    private static final String ID_ACTION_NAME  = "action-name";

    protected DOMApplicationFlowComponentActionForwardMapping(ExtendedFlowComponent parent, Element element)
    {
        super(parent, element);
    }

    /**
     * A page name the flow model does not know yields null rather than an exception. The flow
     * model lookup itself throws IllegalStateException through the parent's getFlowModel when the
     * model cannot be resolved.
     */
    public Forward getForward()
    {
        FlowComponent parentFlowComponent = this.getFlowComponent();
        FlowModel flowModel = parentFlowComponent.getFlowModel();
        FlowModelPage flowModelPage = flowModel.getFlowPage(this.getPageName());
        
        if(flowModelPage != null)
        {
            return flowModelPage.getForwardByAction(this.getActionName());
        }
        else
        {
            return null;
        }
    }

    public String getPageName()
    {
        return this.getParameter(ID_PAGE_NAME);
    }

    public String getActionName()
    {
        return this.getParameter(ID_ACTION_NAME);
    }
}
