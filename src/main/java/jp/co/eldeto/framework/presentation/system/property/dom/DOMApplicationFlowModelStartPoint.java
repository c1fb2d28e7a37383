/*
 * Represents one named start point of a flow model: it keeps the parent flow model, reads its name
 * from the start-point-name parameter, and its verify accepts every definition.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.FlowModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedStartPoint;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * DOMを利用し、画面遷移モデルの開始ページ定義を行う実装クラスです。<br />
 * {@link ExtendedStartPoint} を継承しています。<br />
 * 
 */
public class DOMApplicationFlowModelStartPoint extends AbstractElementNodeContainer implements ExtendedStartPoint {

    /** 開始点名ID */
    private static final String ID_POINT_NAME = "start-point-name";

    /** 親インスタンス */
    private ExtendedFlowModel parenatFlowModel;

    /**
     * インスタンス化します。
     *
     * @param parent 親インスタンス
     * @param element Element
     */
    protected DOMApplicationFlowModelStartPoint(ExtendedFlowModel parent, Element element) {
        super(element);
        // The parent is returned unchanged by getFlowModel; it is the only state this class holds
        // besides the element.
        parenatFlowModel = parent;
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
    public String getName() {
        // The same parameter id, start-point-name, is read by the forward factory and by the start
        // point forward to name the start point they refer to.
        return getParameter(ID_POINT_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public void verify()
    throws PresentationPropertyVerifyException {

    }
}
