/*
 * Exposes a forward-selector definition held in one DOM element, together with its owning forward
 * mapping. The selector class name is the forward-selector-class parameter. The selector settings
 * come from the same element, wrapped as a DOMInitialParameterMap that also implements
 * ForwardSelectorConfig.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.forward.ForwardSelectorConfig;
import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.property.ForwardSelectorMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardMapping;

import org.w3c.dom.Element;

/**
 * DOM方式を使った ForwardSelectorMapping の実装です。
 * 
 */
public class DOMApplicationFlowComponentForwardMappingForwardSelectorMapping extends AbstractElementNodeContainer implements ForwardSelectorMapping {

    /**
     * Key that getForwardSelectorClass reads from this element.
     */
    private static final String ID_CLASS_NAME = "forward-selector-class";

    /** 親の ForwardMapping */
    private ExtendedForwardMapping parenatForwardMapping = null;

    /**
     * Constructor
     * 
     * @param parent
     *            親 Forward Mappingオブジェクト
     * @param element
     *            対象の DOM要素
     */
    protected DOMApplicationFlowComponentForwardMappingForwardSelectorMapping(final ExtendedForwardMapping parent, final Element element) {
        super(element);

        parenatForwardMapping = parent;
    }

    /**
     * Fills the parameterMap field declared below this method. The configuration is created on the
     * first call, and the same instance is returned afterwards.
     */
    public ForwardSelectorConfig getConfig() {
        if (parameterMap == null) {
            parameterMap = new ForwardSelectorConfiguration(getElement());
        }

        return parameterMap;
    }
    /**
     * ForwardSelectorConfig Configuration mapping Object
     */
    private ForwardSelectorConfiguration parameterMap = null;

    public String getForwardSelectorClass() {
        return getParameter(ID_CLASS_NAME);
    }

    public ForwardMapping getForwardMapping() {
        return this.parenatForwardMapping;
    }

    /**
     * ForwardSelectorConfig DOM base implementation object
     */
    private static class ForwardSelectorConfiguration extends DOMInitialParameterMap implements ForwardSelectorConfig {

        /**
         * Constuctor.
         */
        protected ForwardSelectorConfiguration(final Element element) {
            // Wraps the mapping's own element, so the selector settings and the class name share
            // one node.
            super(element);
        }

    }

}
