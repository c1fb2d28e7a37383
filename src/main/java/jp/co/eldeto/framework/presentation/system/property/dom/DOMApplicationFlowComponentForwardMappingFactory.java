/*
 * Decides which kind of forward mapping a DOM element describes and creates it for a given flow
 * component. newForwardMapping checks for a start-point-name parameter. When one is present, the
 * element becomes a start-point forward mapping; otherwise it becomes an action forward mapping.
 * Both kinds receive this factory's own element.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowComponent;

import org.w3c.dom.Element;

/**
 * DOM形式を使用した ExtendedForwardMappingオブジェクトのファクトリークラスです。
 * このファクトリークラスを通して作成されるオブジェクトはすべて内部的に
 * ExtendedForwardMappingとして取得できます。
 * 
 */
public class DOMApplicationFlowComponentForwardMappingFactory extends AbstractElementNodeContainer {

    private static final String ID_START_POINT_NAME = "start-point-name";
    private static final String ID_PAGE_NAME = "page-name";
    private static final String ID_ACTION_NAME = "action-name";

    /**
     * コンストラクタ
     * 
     * @param element
     *            対象の DOM要素
     */
    protected DOMApplicationFlowComponentForwardMappingFactory(final Element element) {
        super(element);
    }

    /**
     * 指定の親要素に対する ForwardMapping を作成する
     * 
     * @param parent
     *            親要素
     * @return 作成されたForward Mappingオブジェクト
     */
    public ForwardMapping newForwardMapping(final ExtendedFlowComponent parent) {
        // Any non-null start-point-name selects the start-point branch. A null result falls
        // through to the action mapping, so an element with no start point always yields an action
        // mapping.
        final String startPoint = getParameter(ID_START_POINT_NAME);  // <<--- getParameter : this is from super class(AbstractElementNodeContainer)

        if (startPoint != null) {
            // start-pointがあった場合
            return new DOMApplicationFlowComponentStartPointForwardMapping(parent, getElement());
        }

        // 上記に当てはまらない場合
        return new DOMApplicationFlowComponentActionForwardMapping(parent, getElement());
    }

}
