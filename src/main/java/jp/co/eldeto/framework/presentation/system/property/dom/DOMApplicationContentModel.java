/*
 * Models a content model read from a DOM element, holding its actions, its content model structs
 * keyed by panel path, and its action mappings. The constructor reads the actions eagerly from the
 * action children. The structs and mappings are read lazily from the panel-based-content-model
 * child, each on first use behind a synchronized getter that caches the result in a field. The
 * structs and mappings it creates receive this object as parent and call back into getAction,
 * getContentModelStruct and getExtendedApplication, so a getActionMapping scan also causes the
 * struct map to be built.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.framework.presentation.property.Action;
import jp.co.eldeto.framework.presentation.property.ActionMapping;
import jp.co.eldeto.framework.presentation.property.ActionPoint;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.ContentModelStruct;
import jp.co.eldeto.framework.presentation.property.PanelModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelBasedContentModel;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;

import org.w3c.dom.Element;

/**
 * <algorithm>
 * 
 * 1.getActions
 *   id.action => 複数
 * 
 * 2.getAction
 *  1.で取得したコレクションから取得
 *  
 * 3.getName
 *   id.content-model-name
 *   
 * 4.verify
 * 
 * 5.getExtendedApplication
 * 
 * 6.getContentModelStruct
 *   id.panel-based-content-model/id.content-model-struct => 複数
 *   
 * </algorithm>
 */
public class DOMApplicationContentModel extends AbstractElementNodeContainer
  implements ExtendedPanelBasedContentModel
{
    private static final String ID_MODEL_NAME = "content-model-name";
    private static final String ID_ACTION = "action";
    private static final String ID_PANEL_BASED_CONTENT_MODEL = "panel-based-content-model";
    private static final String ID_CONTENT_MODEL_STRUCT = "content-model-struct";
    private static final String ID_ACTION_MAPPING = "action-mapping";
    
    private ExtendedApplication parenatApplication;
    /**
     * Wrapper for the panel-based-content-model child; created on first use by
     * getPanelBasedContentModelNode and shared by both lazy builders.
     */
    private PanelBasedContentModelNode nodePanelBasedContentModel = null;
    /**
     * Maps action name to Action and is filled once in the constructor. A later action element
     * with the same name replaces an earlier one.
     */
    private Map actionMap = new HashMap();
    /**
     * Maps panel path to ContentModelStruct; null until getContentModelStructMap first runs.
     */
    private Map structMap = null;
    /**
     * ActionMapping objects in element order; null until getActionMappings first runs.
     */
    private Collection actionMappings = null;

    protected DOMApplicationContentModel(ExtendedApplication _parent, Element _element)
    {
        super(_element);
        
        this.parenatApplication = _parent;
        
        // 切り出したいとこだけ切り出しておく。
        Collection collection = this.getChildElements(ID_ACTION);
        
        Iterator iterator = collection.iterator();
        
        while(iterator.hasNext())
        {
            Element node = (Element)iterator.next();
            // Each action gets this model as parent, so its getContentModel returns this object.
            Action action = new DOMApplicationContentModelAction(this, node);
            
            this.actionMap.put(action.getName(), action);
        }
    }

    ////////////////////////////////////////////////////////////////
    //
    // ContentModel
    //
    ////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     * 
     * @return {@inheritDoc}
     */
    public Application getApplication()
    {
        return this.parenatApplication;
    }
    
    /**
     * {@inheritDoc}
     */
    public Action getAction(String _name)
    {
        // id.actionの要素から生成したMapから該当アクションを取り出す
        return (Action)this.actionMap.get(_name);
    }
    
    /**
     * {@inheritDoc}
     */
    public Collection getActions()
    {
        // Mapの値を返すだけ
        return this.actionMap.values();
    }

    ////////////////////////////////////////////////////////////////
    //
    // PanelBasedContentModel
    //
    ////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    public String getName()
    {
        return this.getParameter(ID_MODEL_NAME);
    }

    //////////////////////////////////////////////////////////////////
    //
    // PresentationPropertyStruct
    //
    //////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    public void verify() throws PresentationPropertyVerifyException
    {
    }
    
    ////////////////////////////////////////////////////////////////
    //
    // ExtendedPanelBasedContentModel
    //
    ////////////////////////////////////////////////////////////////

    public ExtendedApplication getExtendedApplication()
    {
        // ContentModelStructがParentを取得する際に使用するので、ExtendedApplication型で
        return this.parenatApplication;
    }

    /**
     * Looks for the mapping whose action point matches the given one on three names: action point,
     * panel model, and that panel model's application. Mappings are checked in element order, the
     * first match wins, and null is returned when none matches. Each candidate's action point is
     * resolved through getContentModelStruct, so a mapping whose panel path has no struct throws
     * IllegalStateException during the scan.
     */
    public ActionMapping getActionMapping(ActionPoint _actionPoint)
    {
        // The probe names are taken once, before the loop; the given action point, its panel model
        // and that model's application must all be non-null.
        String actionPointName = _actionPoint.getName();
        PanelModel panelModel = _actionPoint.getPanelModel();
        String panelModelName = panelModel.getName();
        Application panelModelApplication = panelModel.getApplication();
        String applicationName = panelModelApplication.getName();
        
        Collection actionMappings = this.getActionMappings();
        
        if(actionMappings == null)
        {
            throw new IllegalStateException("ContentModelStruct is not defined: " + this.getName() + " in " + this.getApplication().getName());
        }
        
        Iterator iterator = actionMappings.iterator();
        
        while(iterator.hasNext())
        {
            ActionMapping actionMapping = (ActionMapping)iterator.next();

            ActionPoint mappingActionPoint = actionMapping.getActionPoint();
            PanelModel mappingPanelModel = mappingActionPoint.getPanelModel();
            
            // Matching is by name through equals, not by object identity.
            if(actionPointName.equals(mappingActionPoint.getName()) &&
               panelModelName.equals(mappingPanelModel.getName())   &&
               applicationName.equals(mappingPanelModel.getApplication().getName()))
            {
                return actionMapping;
            }
        }
        
        return null;
    }

    /**
     * Returns the struct registered under the exact panel path string, or null when no struct has
     * that path. Paths are used as given, so "/a" and "/a/" are distinct keys.
     */
    public ContentModelStruct getContentModelStruct(String path)
    {
        Map contentModelStructMap = this.getContentModelStructMap();
        
        if(contentModelStructMap != null)
        {
            return (ContentModelStruct)contentModelStructMap.get(path);
        }
        
        throw new IllegalStateException("ContentModelStruct is not defined: " + this.getName() + " in " + this.getApplication().getName());
    }
    
    /**
     * Builds the path map once from every content-model-struct child of the
     * panel-based-content-model element. It is synchronized so concurrent first callers do not
     * build it twice. When two structs share a panel path, the later one in element order replaces
     * the earlier.
     */
    private synchronized Map getContentModelStructMap()
    {
        if(this.structMap == null)
        {
            // マップの生成
            Map map = new HashMap();
            
            // PanelBasedContentModel直下のContentModelStructを列挙
            PanelBasedContentModelNode nodeContainer = this.getPanelBasedContentModelNode();
            Collection collection = nodeContainer.getChildElements(ID_CONTENT_MODEL_STRUCT);
            
            Iterator iterator = collection.iterator();
            
            while(iterator.hasNext())
            {
                Element node = (Element)iterator.next();
                
                // マップに入れる
                ContentModelStruct contentModelStruct = new DOMApplicationContentModelContentModelStruct(this, node);
                
                // The key is the struct's own panel-model-path parameter, read at build time.
                map.put(contentModelStruct.getPanelPath(), contentModelStruct);
            }
            
            this.structMap = map;
        }
        
        return this.structMap;
    }

    /**
     * Builds the mapping list once from every action-mapping child of the
     * panel-based-content-model element, keeping element order, which getActionMapping relies on
     * for first-match lookup.
     */
    private synchronized Collection getActionMappings()
    {
        if(this.actionMappings == null)
        {
            // リストの生成
            List list = new ArrayList();
            
            // PanelBasedContentModel直下のActionMappingを列挙
            PanelBasedContentModelNode nodeContainer = this.getPanelBasedContentModelNode();
            Collection collection = nodeContainer.getChildElements(ID_ACTION_MAPPING);
            
            Iterator iterator = collection.iterator();
            
            while(iterator.hasNext())
            {
                Element node = (Element)iterator.next();
                
                // リストに入れる
                ActionMapping actionMapping = new DOMApplicationContentModelActionMapping(this, node);
                
                list.add(actionMapping);
            }
            
            this.actionMappings = list;
        }
        
        return this.actionMappings;
    }

    
    /**
     * Synchronized on the same lock as the two lazy builders, which call it while already holding
     * that lock; Java monitors are reentrant, so this does not block.
     */
    private synchronized PanelBasedContentModelNode getPanelBasedContentModelNode()
    {
        if(this.nodePanelBasedContentModel == null)
        {
            this.nodePanelBasedContentModel = new PanelBasedContentModelNode(this.getChildElement(ID_PANEL_BASED_CONTENT_MODEL));
        }
        
        return this.nodePanelBasedContentModel;
    }

    ////////////////////////////////////////////////////////////////
    //
    // Nodes
    //
    ////////////////////////////////////////////////////////////////
 
    private static class PanelBasedContentModelNode extends AbstractElementNodeContainer
    {
        /**
         * Exists only to reuse the child-element lookups of AbstractElementNodeContainer on the
         * nested panel-based-content-model element.
         */
        protected PanelBasedContentModelNode(Element element)
        {
            super(element);
        }
    }
}
