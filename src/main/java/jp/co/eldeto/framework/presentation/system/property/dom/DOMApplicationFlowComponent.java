/*
 * Represents a flow component read from a DOM element. It names a flow model, possibly in another
 * application, and carries the page mappings and forward mappings that bind that flow to this
 * application. Page mappings are keyed by page name, and forward mappings are kept in element
 * order. A second map indexes only the start-point forward mappings by start point name and is
 * built from the forward mapping list. All three are built lazily on first use under this object's
 * lock and then cached, while getFlowModel resolves the model afresh on each call.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.FlowModel;
import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.property.PageMapping;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.ExtendedFlowComponent;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPageMapping;
import jp.co.eldeto.framework.presentation.system.property.ExtendedStartPointForwardMapping;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

public class DOMApplicationFlowComponent extends AbstractElementNodeContainer
  implements ExtendedFlowComponent
{
    private static final String ID_COMPONENT_NAME     = "flow-component-name";
    private static final String ID_MODEL_NAME         = "flow-model-name";
    private static final String ID_MODEL_APPLICATION  = "flow-model-application";
    private static final String ID_MAPPING_PAGE       = "page-mapping";
    private static final String ID_MAPPING_FORWARD    = "forward-mapping";
    
    /**
     * Owning application; also the source of the ApplicationBuilder used to obtain named
     * applications.
     */
    private ExtendedApplication parenatApplication;
    /**
     * Maps start point name to start-point forward mapping; null until first built from
     * forwardMappingCollection.
     */
    private Map startPointForwardMap = null;
    /**
     * Maps page name to page mapping; null until getPageMap first runs.
     */
    private Map pageMap = null;
    /**
     * Forward mappings of every kind, in element order; null until getForwardMappingCollection
     * first runs.
     */
    private Collection forwardMappingCollection = null;

    protected DOMApplicationFlowComponent(ExtendedApplication _parentApplication, Element _element)
    {
        super(_element);
        
        this.parenatApplication = _parentApplication;
    }

    ////////////////////////////////////////////////////////////////
    //
    // Properties API
    //
    ////////////////////////////////////////////////////////////////
    
    /**
     * {@inheritDoc}
     * 
     * @return {@inheritDoc}
     */
    public Application getApplication()
    {
        return this.getExtendedApplication();
    }

    /**
     * {@inheritDoc}
     * 
     * @return {@inheritDoc}
     */
    public FlowModel getFlowModel()
    {
        // Never returns null. A missing model name, a build failure, a null built application, or
        // an unknown model name each raise IllegalStateException.
        String modelName = this.getFlowModelName();
        
        if(modelName == null)
        {
            throw new IllegalStateException("FlowModel name is not defined.");
        }
        
        // The name is the flow-model-application parameter or, failing that, the parent
        // application's name. Whenever it is non-null, the application is obtained from the
        // builder.
        String applicationName = this.getFlowModelApplicationName();
        Application application;
        
        if(applicationName == null)
        {
            // アプリケーション指定が無い場合は、このアプリケーション
            application = this.getApplication();
        }
        else
        {
            ApplicationBuilder builder = this.parenatApplication.getApplicationBuilder();
            
            try
            {
                application = builder.buildApplication(applicationName);
            }
            catch(ApplicationBuildException abe)
            {
                // The cause's class and message are folded into the text; the exception object
                // itself is not chained.
                throw new IllegalStateException("Application is not defined: " + applicationName + " -> " + abe.getClass().getName() + ": " + abe.getMessage());
            }
            
            if(application == null)
            {
                throw new IllegalStateException("Application is not found: " + applicationName);
            }
        }
        
        FlowModel model = application.getFlowModel(modelName);
        
        if(model != null)
        {
            return model;
        }
        
        throw new IllegalStateException("FlowModel is not defined: " + modelName + " in " + application.getName());
    }

    /**
     * {@inheritDoc}
     * 
     * @param _startPointName {@inheritDoc}
     * @return  {@inheritDoc}
     */
    public ForwardMapping getForwardMappingByStartPoint(String _startPointName)
    {
        // Returns null for an unknown start point name, or for a name whose forward mapping is not
        // a start-point forward mapping.
        return (ForwardMapping)this.getStartPointForwardMap().get(_startPointName);
    }

    /**
     * {@inheritDoc}
     * 
     * @return {@inheritDoc}
     */
    public String getName()
    {
        return this.getParameter(ID_COMPONENT_NAME);
    }

    /**
     * {@inheritDoc}
     * 
     * @param _pageName {@inheritDoc}
     * @return {@inheritDoc}
     */
    public PageMapping getPageMapping(String _pageName)
    {
        // Returns null for a page name with no page mapping.
        return (PageMapping)this.getPageMap().get(_pageName);
    }

    //////////////////////////////////////////////////////////////////
    //
    // PresentationPropertyStruct
    //
    //////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     * 
     * @throws PresentationPropertyVerifyException {@inheritDoc}
     */
    public void verify() throws PresentationPropertyVerifyException
    {
    }
    
    ////////////////////////////////////////////////////////////////
    //
    // ExtendedFlowComponent
    //
    ////////////////////////////////////////////////////////////////

    public ExtendedApplication getExtendedApplication()
    {
        return this.parenatApplication;
    }
    
    /**
     * Public and synchronized. It is called directly and from getStartPointForwardMap, which
     * already holds the same lock, so the reentrant call does not block. Callers receive the
     * cached list itself.
     */
    public synchronized Collection getForwardMappingCollection()
    {
        if(this.forwardMappingCollection == null)
        {
            // リストの生成
            Collection list = new ArrayList();
            
            // FlowComponent直下のForwardMappingを取得
            Collection collection = this.getChildElements(ID_MAPPING_FORWARD);
            
            Iterator iterator = collection.iterator();
            
            while(iterator.hasNext())
            {
                Element node = (Element)iterator.next();
                
                // リストに入れる
                DOMApplicationFlowComponentForwardMappingFactory factory = new DOMApplicationFlowComponentForwardMappingFactory(node);
                list.add(factory.newForwardMapping(this));
            }
            
            this.forwardMappingCollection = list;
        }
        
        return this.forwardMappingCollection;
    }
    
    ////////////////////////////////////////////////////////////////
    //
    // Implemetation
    //
    ////////////////////////////////////////////////////////////////

    protected String getFlowModelName()
    {
        return this.getParameter(ID_MODEL_NAME);
    }
    
    protected String getFlowModelApplicationName()
    {
        // Falls back to the parent application's name, and returns null rather than throwing when
        // there is no parent application.
        String name = this.getParameter(ID_MODEL_APPLICATION);
        
        if(name == null)
        {
            Application application = this.getApplication();
            
            if (application != null)
            {
                return application.getName();
            }
            
            return null;
        }
        
        return name;
    }
    
    /**
     * Builds the page-name map once from every page-mapping child; a later mapping with the same
     * page name replaces an earlier one.
     */
    private synchronized Map getPageMap()
    {
        if(this.pageMap == null)
        {
            // マップの生成
            Map map = new HashMap();
            
            // FlowComponent直下のPageMappingを取得
            Collection collection = this.getChildElements(ID_MAPPING_PAGE);
            
            Iterator iterator = collection.iterator();
            
            while(iterator.hasNext())
            {
                Element node = (Element)iterator.next();
                
                // マップに入れる
                ExtendedPageMapping pageMapping = new DOMApplicationFlowComponentPageMapping(this, node);
                
                map.put(pageMapping.getPageName(), pageMapping);
            }
            
            this.pageMap = map;
        }
        
        return this.pageMap;
    }
    
    /**
     * Filters the forward mapping list down to ExtendedStartPointForwardMapping instances, keyed
     * by start point name, and leaves other forward mappings out. When start point names repeat,
     * the last one in element order wins.
     */
    private synchronized Map getStartPointForwardMap()
    {
        if(this.startPointForwardMap == null)
        {
            // マップの生成
            Map map = new HashMap();
            
            Collection forwardMappingCollection = this.getForwardMappingCollection();
            Iterator iterator = forwardMappingCollection.iterator();
            
            while(iterator.hasNext())
            {
                ForwardMapping fm = (ForwardMapping)iterator.next();
                
                if (fm instanceof ExtendedStartPointForwardMapping)
                {
                    // マップに入れる
                    ExtendedStartPointForwardMapping spfm = (ExtendedStartPointForwardMapping)fm;
                    map.put(spfm.getStartPointName(), spfm);
                }
            }
            
            this.startPointForwardMap = map;
        }
        
        return this.startPointForwardMap;
    }
}
