/*
 * Represents a link from a forward mapping to a named forward reference, described by one DOM
 * element. The reference name comes from the forward-ref-name parameter. getForwardRef resolves
 * that name against the forward returned by the parent mapping, so the parent must be able to
 * supply its forward before this lookup works. A view-converter child element is exposed as a view
 * converter mapping.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.FlowModelPageForwardRef;
import jp.co.eldeto.framework.presentation.property.FlowModelPageForwardRefMapping;
import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.property.ForwardRef;
import jp.co.eldeto.framework.presentation.property.ViewConverterMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardRefMapping;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * DOM方式を使ったExtendedForwardRefMappingの実装です。
 * このクラスは要素内にForward Referenceの利用を指定するために使います。
 * ExtendedForwardRefMapping の実装部分です。
 * 
 */
public class DOMApplicationFlowComponentForwardMappingForwardRefMapping extends AbstractElementNodeContainer implements ExtendedForwardRefMapping, FlowModelPageForwardRefMapping {

    private static final String ID_FORWARD_REFERENCE_NAME = "forward-ref-name";
    private static final String ID_VIEW_CONVERTER = "view-converter";

    /** 親の Forward Mapping */
    private ExtendedForwardMapping parenatForwardMapping = null;

    /**
     * コンストラクタ
     * 
     * @param parent
     *            親 Forward Mapping
     * @param element
     *            対象の DOM要素
     */
    protected DOMApplicationFlowComponentForwardMappingForwardRefMapping(final ExtendedForwardMapping parent, final Element element) {
        super(element);

        parenatForwardMapping = parent;
    }

    public ForwardMapping getForwardMapping() {
        return parenatForwardMapping;
    }

    /**
     * Resolution goes from the name, to the parent mapping's forward, to that forward's
     * getForwardRef. For example, a forward-ref-name of "done" asks the parent's forward for its
     * reference named "done".
     */
    public ForwardRef getForwardRef() {
        final String referenceName = getName();
        final Forward forward = getForwardMapping().getForward();
        return forward.getForwardRef(referenceName);
    }

    /**
     * A new view converter mapping is built on each call around the view-converter child element;
     * nothing is cached here.
     */
    public ViewConverterMapping getViewConverterMapping() {
        return new DOMApplicationFlowComponentForwardMappingViewConverterMapping(getChildElement(ID_VIEW_CONVERTER));
    }

    public void verify() throws PresentationPropertyVerifyException {
        // TODO 未実装
    }

    public String getName() {
        return getParameter(ID_FORWARD_REFERENCE_NAME);
    }


    /**
     * The cast requires the resolved ForwardRef to also be a FlowModelPageForwardRef; any other
     * implementation raises ClassCastException.
     */
    public FlowModelPageForwardRef getFlowModelPageForwardRef() {
        return (FlowModelPageForwardRef) getForwardRef();
    }
}
