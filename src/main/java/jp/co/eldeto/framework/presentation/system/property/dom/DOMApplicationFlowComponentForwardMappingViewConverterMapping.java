/*
 * Exposes a view-converter definition held in one DOM element, with no link to a parent mapping.
 * The converter class is the view-converter-class parameter. Its settings are the same element,
 * wrapped as a DOMInitialParameterMap that also implements ViewConverterConfig. The forward
 * reference mapping creates an instance of this class around its view-converter child element.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.ViewConverterMapping;
import jp.co.eldeto.framework.presentation.view.ViewConverterConfig;

import org.w3c.dom.Element;

/**
 * DOM方式に基づく ViewConverterMapping の実装です。
 * 
 */
public class DOMApplicationFlowComponentForwardMappingViewConverterMapping extends AbstractElementNodeContainer implements ViewConverterMapping {

    private static final String ID_CLASS_NAME = "view-converter-class";

    /**
     * コンストラクタ
     * 
     * @param element
     *            対象のDOM要素
     */
    protected DOMApplicationFlowComponentForwardMappingViewConverterMapping(final Element element) {
        super(element);
    }

    /**
     * ViewConverterConfig mapping Object
     */
    private ViewConverterConfiguration parameterMap = null;

    /**
     * Created on the first call and reused on later calls.
     */
    public ViewConverterConfig getConfig() {
        if (parameterMap == null) {
            parameterMap = new ViewConverterConfiguration(getElement());
        }

        return parameterMap;
    }

    public String getViewConverterClass() {
        return getParameter(ID_CLASS_NAME);
    }

    /**
     * ViewConverterConfig DOM base implementation object
     */
    private static class ViewConverterConfiguration extends DOMInitialParameterMap implements ViewConverterConfig {

        /**
         * Constuctor
         * 
         * @param element
         *            Mappingに設定されているdomの要素
         */
        protected ViewConverterConfiguration(final Element element) {
            super(element);
        }

    }

}
