/*
 * Links a service-controller definition in one DOM element to its owning forward mapping. It holds
 * no cached state: the controller class name is read as the service-controller-class parameter on
 * each call, and the parent mapping is returned exactly as given to the constructor.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.property.ServiceControllerMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardMapping;

import org.w3c.dom.Element;

/**
 * DOM方式を使ったServiceControllerと定義を結び付ける ServiceControllerMappingの実装です。
 * 
 */
public class DOMApplicationFlowComponentForwardMappingServiceControllerMapping extends AbstractElementNodeContainer implements ServiceControllerMapping {

    private static final String ID_CLASS_NAME = "service-controller-class";

    /** 親の ForwardMapping */
    private ExtendedForwardMapping parenatForwardMapping = null;

    /**
     * コンストラクタ
     * 
     * @param parent
     *            親 Forward Mapping
     * @param element
     *            Mapping対象のDOM要素
     */
    protected DOMApplicationFlowComponentForwardMappingServiceControllerMapping(final ExtendedForwardMapping parent, final Element element) {
        super(element);

        parenatForwardMapping = parent;
    }

    /**
     * Read anew from the element on every call rather than stored in a field.
     */
    public String getServiceControllerClass() {
        return getParameter(ID_CLASS_NAME);
    }

    public ForwardMapping getForwardMapping() {
        return parenatForwardMapping;
    }

}
