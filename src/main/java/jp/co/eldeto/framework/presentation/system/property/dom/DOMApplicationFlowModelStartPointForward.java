/*
 * A forward that begins at a named start point of its flow model instead of at a page. The start
 * point is not stored; getStartPoint looks up the element's start-point-name through the inherited
 * flow model on each call.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.StartPoint;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedStartPointForward;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * 開始点遷移定義をサポートするクラスです。<br />
 * このクラスは基本的なForward(遷移)の設定を持ったクラスとなり、
 * 画面遷移モデル定義のページ間の遷移などを実装する最小の単位です。<br />
 *
 */
public class DOMApplicationFlowModelStartPointForward extends AbstractDOMApplicationFlowModelForward
implements ExtendedStartPointForward {

    /** 開始点名ID */
    private static final String ID_START_POINT_NAME = "start-point-name";

    /**
     * インスタンス化します。
     *
     * @param parent 親のフロー
     * @param element 要素
     */
    protected DOMApplicationFlowModelStartPointForward(ExtendedFlowModel parent, Element element) {
        // Parent and element are handed to the abstract forward base class, from which
        // getFlowModel below is inherited.
        super(parent, element);
    }

    /** {@inheritDoc} */
    public StartPoint getStartPoint() {
        // The forward factory builds this class only when start-point-name is present, so the name
        // passed here is non-null for forwards made by that factory.
        return getFlowModel().getStartPoint(getStartPointName());
    }

    /** {@inheritDoc} */
    public void verify()
    throws PresentationPropertyVerifyException {

    }

    /**
     * 開始点設定名の取得
     *
     * @return 開始点名
     */
    protected String getStartPointName() {
        return getParameter(ID_START_POINT_NAME);
    }
}
