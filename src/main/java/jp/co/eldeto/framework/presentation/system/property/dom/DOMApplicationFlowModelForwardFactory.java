/*
 * Decides which forward implementation is built for one forward element of a flow model
 * definition, handing the same element and parent flow model to whichever class it picks.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModel;

import org.w3c.dom.Element;

/**
 * DOMを利用してForwardのオブジェクト作成を行う実装クラスです。<br />
 *
 */
public class DOMApplicationFlowModelForwardFactory extends AbstractElementNodeContainer {

    /** 開始点名ID */
    private static final String ID_START_POINT_NAME = "start-point-name";

    /** ページ名ID */
    private static final String ID_PAGE_NAME = "page-name";

    /** アクション名ID */
    private static final String ID_ACTION_NAME = "action-name";

    /**
     * インスタンス化します
     *
     * @param element Element
     */
    protected DOMApplicationFlowModelForwardFactory(Element element) {
        super(element);
    }

    /**
     * ExtendedForward生成
     *
     * @param parent 親のExtendedFlowModel
     * @return ExtendedForward
     */
    public Forward newForward(ExtendedFlowModel parent) {
        // Only the presence of a start-point-name parameter decides the type: with any value a
        // start point forward is built, and without one an action forward is built.
        if (getParameter(ID_START_POINT_NAME) != null) {
            // StartPointForward
            return new DOMApplicationFlowModelStartPointForward(parent, getElement());
        }
        else {
            // ActionForward
            return new DOMApplicationFlowModelActionForward(parent, getElement());
        }
    }
}
