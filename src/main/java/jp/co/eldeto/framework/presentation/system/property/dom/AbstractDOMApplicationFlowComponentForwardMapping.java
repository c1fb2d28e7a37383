/*
 * Wraps one forward-mapping DOM element of a flow component and exposes its child elements as
 * mapping objects for the ExtendedForwardMapping contract. Each getter finds a child element by
 * tag name through the AbstractElementNodeContainer helpers. The controller-converter,
 * forward-selector, service, validator and forward-ref-mapping results are built on first call and
 * cached in fields, while the three error view converter mappings are rebuilt on every call. The
 * forward-ref-mapping children are indexed by name in a lazily built map, and a child without a
 * name also becomes the fallback returned for unknown keys. Subclasses supply getForward and can
 * read the page-name parameter and the owning flow component.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.framework.presentation.property.ControllerConverterMapping;
import jp.co.eldeto.framework.presentation.property.FlowComponent;
import jp.co.eldeto.framework.presentation.property.Forward;
import jp.co.eldeto.framework.presentation.property.ForwardRefMapping;
import jp.co.eldeto.framework.presentation.property.ForwardSelectorMapping;
import jp.co.eldeto.framework.presentation.property.ServiceControllerMapping;
import jp.co.eldeto.framework.presentation.property.ViewConverterMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowComponent;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedForwardRefMapping;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

public abstract class AbstractDOMApplicationFlowComponentForwardMapping extends    AbstractElementNodeContainer
                                                                        implements ExtendedForwardMapping {
    /**
     * Tag names of the child elements read from the forward mapping node; each getter passes one
     * of these to getChildElement or getChildElements.
     */
    private static final String ID_CONTROLLER_CONVERTER            = "controller-converter";
    private static final String ID_VALIDATOR                       = "validator";
    private static final String ID_SERVICE                         = "service";
    private static final String ID_FORWARD_SELECTOR                = "forward-selector";
    private static final String ID_PAGE_NAME                       = "page-name";

    private static final String ID_FORWARD_REFERENCE_MAP           = "forward-ref-mapping";

    private static final String ID_ERROR_VIEW_CONVERTER_VALIDATION = "validation-error-view-converter";
    private static final String ID_ERROR_VIEW_CONVERTER_APPLICATION= "application-error-view-converter";
    private static final String ID_ERROR_VIEW_CONVERTER_SYSTEM     = "system-error-view-converter";

    /**
     * Owner given to the constructor and returned by both getFlowComponent and
     * getExtendedFlowComponent.
     */
    private ExtendedFlowComponent parenatFlowComponent;
    /**
     * Lazy cache filled by getForwardReferenceMap and null until the first lookup; keys are each
     * forward-ref-mapping's name, and a nameless entry sits under the null key, which HashMap
     * allows.
     */
    private Map forwardReferenceMap = null;
    private Collection validatorCollection = null;
    private ControllerConverterMapping controllerConverterMapping = null;
    private ForwardSelectorMapping forwardSelectorMapping = null;
    private ServiceControllerMapping serviceControllerMapping = null;

    /**
     * Fallback for getForwardRefMapping, assigned only while getForwardReferenceMap builds the
     * map; it stays null if no nameless forward-ref-mapping exists, and with several nameless ones
     * the last in document order wins.
     */
    private ForwardRefMapping defaultForwardRefMapping = null;

    /**
     * @param parent Forward function owner
     * @param node forward mapping node
     */
    protected AbstractDOMApplicationFlowComponentForwardMapping(ExtendedFlowComponent parent, Element node) {
        super(node);
        parenatFlowComponent = parent;
    }

    //---------------------------------------------------------------------------------------------------- ExtendedForwardMapping

    public ViewConverterMapping getApplicationErrorViewConverterMapping() {
        return getViewConverterMapping(ID_ERROR_VIEW_CONVERTER_APPLICATION);
    }

    /**
     * Wraps the controller-converter child on first call and caches it; when the child is absent
     * null is returned, and because the cache stays null the child lookup is repeated on every
     * later call.
     */
    public ControllerConverterMapping getControllerConverterMapping() {
        if (controllerConverterMapping == null) {
            Element e = getChildElement(ID_CONTROLLER_CONVERTER);
            if (e != null)
                controllerConverterMapping = new DOMApplicationFlowComponentForwardMappingControllerConverterMapping(this, e);
        }
        return controllerConverterMapping;
    }

    public FlowComponent getFlowComponent() {
        return getExtendedFlowComponent();
    }

    public abstract Forward getForward();

    /**
     * The map is built here if needed, which also sets defaultForwardRefMapping, so the fallback
     * is read only after the build. Example: with children named "ok" and one without a name, a
     * key of "ng" misses the map and returns the nameless mapping; a null key finds that same
     * mapping directly under the null key.
     */
    public ForwardRefMapping getForwardRefMapping(String key) {
        Map map = getForwardReferenceMap();
        ForwardRefMapping frm = (ForwardRefMapping) map.get(key);
        if (frm != null)
            return frm;

        // 　デフォルト参照を返却
        return defaultForwardRefMapping;
    }

    /**
     * Same lazy pattern as the controller converter: cached once built, looked up again on each
     * call while the forward-selector child is missing.
     */
    public ForwardSelectorMapping getForwardSelectorMapping() {
        if (forwardSelectorMapping == null) {
            Element e = getChildElement(ID_FORWARD_SELECTOR);
            if (e != null) {
                forwardSelectorMapping = new DOMApplicationFlowComponentForwardMappingForwardSelectorMapping(this, e);
            }
        }
        return forwardSelectorMapping;
    }

    /**
     * Cached after the first successful wrap of the service child; returns null while that child
     * is absent.
     */
    public ServiceControllerMapping getServiceControllerMapping() {
        if (serviceControllerMapping == null) {
            Element e = getChildElement(ID_SERVICE);
            if (e != null)
                serviceControllerMapping = new DOMApplicationFlowComponentForwardMappingServiceControllerMapping(this, e);
        }
        return serviceControllerMapping;
    }

    public ViewConverterMapping getSystemErrorViewConverterMapping() {
        return getViewConverterMapping(ID_ERROR_VIEW_CONVERTER_SYSTEM);
    }

    public ViewConverterMapping getValidationErrorViewConverterMapping() {
        return getViewConverterMapping(ID_ERROR_VIEW_CONVERTER_VALIDATION);
    }

    /**
     * Wraps every validator child, in document order, on first call; the list is cached even when
     * empty, so later calls return the same collection object.
     */
    public Collection getValidatorMappings() {
        if (validatorCollection == null) {
            Collection list = new ArrayList();
            Collection coll = getChildElements(ID_VALIDATOR);
            for (Iterator it = coll.iterator(); it.hasNext();) {
                Element node = (Element) it.next();
                list.add(new DOMApplicationFlowComponentForwardMappingValidatorMapping(this, node));
            }
            validatorCollection = list;
        }
        return validatorCollection;
    }

    public void verify() throws PresentationPropertyVerifyException {
    }

    //---------------------------------------------------------------------------------------------------- Protected member

    protected String getPageName() {
        // Reads the page-name parameter of this mapping node through getParameter, for subclasses
        // building their Forward.
        return getParameter(ID_PAGE_NAME);
    }

    /**
     * Shared by the three error view converter getters; unlike the other getters it keeps no
     * cache, so each call wraps the child in a new object, and it returns null when the child is
     * absent.
     */
    private ViewConverterMapping getViewConverterMapping(String nodeName) {
        Element element = getChildElement(nodeName);
        if (element != null)
            return new DOMApplicationFlowComponentForwardMappingViewConverterMapping(element);
        else
            return null;
    }


    //---------------------------------------------------------------------------------------------------- Private member

    /**
     * フォワード参照マップを取得します。
     */
    private synchronized Map getForwardReferenceMap() {
        // Synchronized so one thread builds both the map and the default; the field is assigned
        // only after every element has been added.
        if (forwardReferenceMap == null) {
            Map map = new HashMap();
            // フォワードタグ検索
            Collection collection = getChildElements(ID_FORWARD_REFERENCE_MAP);
            for (Iterator it = collection.iterator(); it.hasNext();) {
                Element element = (Element) it.next();
                // Each mapping is given this object as its owner.
                ExtendedForwardRefMapping frm = new DOMApplicationFlowComponentForwardMappingForwardRefMapping(this, element);
                // 名前が無い場合はデフォルト
                if (frm.getName() == null)
                    defaultForwardRefMapping = frm;

                // A nameless mapping is stored both as the default and under the null key; a later
                // element with the same name replaces the earlier entry.
                map.put(frm.getName(), frm);
            }

            forwardReferenceMap = map;
        }
        return forwardReferenceMap;
    }

    /**
     * Parent flow component
     */
    protected ExtendedFlowComponent getExtendedFlowComponent() {
        return parenatFlowComponent;
    }
}
