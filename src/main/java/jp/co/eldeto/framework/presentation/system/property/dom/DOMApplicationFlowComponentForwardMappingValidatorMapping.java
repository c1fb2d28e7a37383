/*
 * Exposes a validator definition held in one DOM element, together with its owning forward
 * mapping. The validator class is the validator-class parameter. The validator settings are the
 * same element, wrapped as a DOMInitialParameterMap that also implements ValidatorConfig and built
 * once on demand.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.property.ValidatorMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardMapping;
import jp.co.eldeto.framework.presentation.validator.ValidatorConfig;

import org.w3c.dom.Element;

/**
 * DOM方式を使った ValidatorMapping の実装です。
 * 
 */
public class DOMApplicationFlowComponentForwardMappingValidatorMapping extends AbstractElementNodeContainer implements ValidatorMapping {

    /**
     * Key that getValidatorClass reads from this element.
     */
    private static final String ID_CLASS_NAME = "validator-class";

    /**
     * 親の Forward Mapping オブジェクト
     */
    private ExtendedForwardMapping parenatForwardMapping = null;

    /**
     * Constructor
     * 
     * @param parent
     *            親のForward Mappingオブジェクト
     * @param element
     *            対象のDOM要素
     */
    protected DOMApplicationFlowComponentForwardMappingValidatorMapping(final ExtendedForwardMapping parent, final Element element) {
        super(element);

        parenatForwardMapping = parent;
    }

    /**
     * ValidatorConfig Configuration mapping Object
     */
    private ValidatorConfiguration parameterMap = null;

    /**
     * The first call creates the configuration from this element. Later calls return that
     * instance, so every caller shares one configuration object per mapping.
     */
    public ValidatorConfig getConfig() {
        if (parameterMap == null) {
            parameterMap = new ValidatorConfiguration(getElement());
        }

        return parameterMap;
    }

    public ForwardMapping getForwardMapping() {
        return parenatForwardMapping;
    }

    public String getValidatorClass() {
        return getParameter(ID_CLASS_NAME);
    }

    /**
     * ValidatorConfig DOM base implementation object
     */
    private static class ValidatorConfiguration extends DOMInitialParameterMap implements ValidatorConfig {

        /**
         * Constuctor
         * 
         * @param element
         *            DOMの要素
         */
        protected ValidatorConfiguration(final Element element) {
            // Only forwards the element; all parameter handling comes from DOMInitialParameterMap.
            super(element);
        }

    }

}
