/*
 * Exposes a controller-converter definition held in one DOM element, together with the forward
 * mapping that owns it. The converter class name is read as the controller-converter-class
 * parameter. The converter's settings are this same element, wrapped in a DOMInitialParameterMap
 * subclass that also serves as ControllerConverterConfig.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.controller.ControllerConverterConfig;
import jp.co.eldeto.framework.presentation.property.ControllerConverterMapping;
import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardMapping;

import org.w3c.dom.Element;

/**
 * DOM方式を使ったControllerConverterMappingの実装です。
 * 
 */
public class DOMApplicationFlowComponentForwardMappingControllerConverterMapping extends AbstractElementNodeContainer implements ControllerConverterMapping {

    /**
     * Parameter key that getControllerConverterClass looks up on this element.
     */
    private static final String ID_CLASS_NAME = "controller-converter-class";

    /** 親の Forward Mapping */
    private ExtendedForwardMapping parenatForwardMapping = null;

    /**
     * コンストラクタ
     * 
     * @param parent
     *            親Forward Mappingオブジェクト
     * @param element
     *            対象のDOM要素
     */
    protected DOMApplicationFlowComponentForwardMappingControllerConverterMapping(final ExtendedForwardMapping parent, final Element element) {
        super(element);

        parenatForwardMapping = parent;
    }

    /**
     * ControllerConverterConfig configuration mapping Object
     */
    private ControllerConverterConfiguration parameterMap = null;

    /**
     * Builds the configuration on the first call and returns that same instance on every later
     * call, so each mapping keeps one configuration wrapper.
     */
    public ControllerConverterConfig getConfig() {
        if (parameterMap == null) {
            parameterMap = new ControllerConverterConfiguration(getElement());
        }

        return parameterMap;
    }

    public String getControllerConverterClass() {
        return getParameter(ID_CLASS_NAME);
    }

    public ForwardMapping getForwardMapping() {
        return parenatForwardMapping;
    }

    /**
     * ControllerConverterConfig DOM base implementation object
     */
    private static class ControllerConverterConfiguration extends DOMInitialParameterMap implements ControllerConverterConfig {

        /**
         * Constuctor
         * 
         * @param element
         *            Mappingに設定されているdomの要素
         */
        protected ControllerConverterConfiguration(final Element element) {
            // The configuration wraps the very element given to the mapping, not a child of it, so
            // its parameters come from the same node as the class name.
            super(element);
        }

    }

}
