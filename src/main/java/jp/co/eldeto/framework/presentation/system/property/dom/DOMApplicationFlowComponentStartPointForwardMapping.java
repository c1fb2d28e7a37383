/*
 * Forward mapping that the factory selects when the element carries a start-point-name. Its
 * forward is not stored. getForward goes from the parent flow component to its flow model, then
 * asks for the start-point forward registered under this element's start-point-name. So the name
 * must match the start point of some forward in that model.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.FlowComponent;
import jp.co.eldeto.framework.presentation.property.FlowModel;
import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowComponent;
import jp.co.eldeto.framework.presentation.system.property.ExtendedStartPointForwardMapping;

import org.w3c.dom.Element;

/**
 * DOM方式に基づく ExtendedStartPointForwardMapping の実装です。
 * 
 */
public class DOMApplicationFlowComponentStartPointForwardMapping extends AbstractDOMApplicationFlowComponentForwardMapping implements ExtendedStartPointForwardMapping {

    /**
     * The same key the factory checks when it chooses this class.
     */
    private static final String ID_START_POINT_NAME = "start-point-name";

    /**
     * コンストラクタ
     * 
     * @param parent
     *            親要素の ExtendedFlowComponent
     * @param element
     *            対象の DOM要素
     */
    protected DOMApplicationFlowComponentStartPointForwardMapping(final ExtendedFlowComponent parent, final Element element) {
        super(parent, element);

    }

    public Forward getForward() {
        final FlowComponent flowComponent = getFlowComponent();
        final FlowModel flowModel = flowComponent.getFlowModel();
        return flowModel.getForwardByStartPoint(getStartPointName());
    }

    public String getStartPointName() {
        return getParameter(ID_START_POINT_NAME);
    }

}
