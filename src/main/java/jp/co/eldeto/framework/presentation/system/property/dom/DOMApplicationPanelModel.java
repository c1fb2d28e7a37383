/*
 * Builds a panel model from its element. The constructor creates an action point for each
 * action-point child and a sub panel model point for each sub-panel-model-point child, and keeps
 * them in two maps keyed by point name. Later lookups and collections read these maps, so the set
 * of points is fixed once construction ends. verify checks the model's own name and then passes
 * verification on to every point.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.framework.presentation.property.ActionPoint;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.system.property.ExtendedActionPoint;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.ExtendedPanelModel;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;
import jp.co.eldeto.framework.presentation.system.property.SubPanelModelPoint;
import jp.co.eldeto.framework.presentation.system.util.NameUtil;

import org.w3c.dom.Element;

/**
 * DOMを利用しPanelModelの設定を行う実装クラスです。<br />
 * {@link ExtendedPanelModel} を継承しています。<br />
 *
 */
public class DOMApplicationPanelModel extends AbstractElementNodeContainer implements ExtendedPanelModel {

    /** 実装モデル名ID */
    private static final String ID_MODEL_NAME = "panel-model-name";

    /** アクションポイント名ID */
    private static final String ID_ACTION_POINT = "action-point";

    /** サブ画面モデルポイント名ID */
    private static final String ID_SUB_PANEL_MODEL_POINT = "sub-panel-model-point";

    /** 親インスタンス */
    private ExtendedApplication parenatApplication;

    /** アクションポイント定義な */
    private Map actionPointMap = new HashMap();

    /** サブPanelModelポイントMap */
    private Map subPanelModelPointMap = new HashMap();

    /**
     * インスタンス化します。
     *
     * @param parent アプリケーションのインスタンス
     * @param element Element
     */
    protected DOMApplicationPanelModel(ExtendedApplication parent, Element element) {
        super(element);
        parenatApplication = parent;

        // ActionPoint作成
        {
            // Points with the same name overwrite one another in the map, so only the last of
            // several duplicates stays visible to getActionPoint and getActionPoints.
            Collection collection = getChildElements(ID_ACTION_POINT);
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Element node = (Element)iterator.next();
                // Each point gets this model as its parent, through which it reaches the model
                // name and application used by its equals and hashCode.
                ActionPoint actionPoint = new DOMApplicationPanelModelActionPoint(this, node);
                actionPointMap.put(actionPoint.getName(), actionPoint);
            }
        }

        // SubPanelModelPoint作成
        {
            // Sub panel model points go through the same steps but into their own map, so a name
            // may appear once in each of the two maps.
            Collection collection = getChildElements(ID_SUB_PANEL_MODEL_POINT);
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Element node = (Element)iterator.next();
                SubPanelModelPoint subPanelModelPoint = new DOMApplicationPanelModelSubPanelModelPoint(this, node);
                subPanelModelPointMap.put(subPanelModelPoint.getName(), subPanelModelPoint);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public ActionPoint getActionPoint(final String name) {
        // An unknown name gives null.
        return (ActionPoint)actionPointMap.get(name);
    }

    /**
     * {@inheritDoc}
     */
    public Application getApplication() {
        return parenatApplication;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return getParameter(ID_MODEL_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public Collection getActionPoints() {
        // HashMap.values() returns a view backed by the map, not a copy.
        return actionPointMap.values();
    }

    /**
     * {@inheritDoc}
     */
    public Collection getSubPanelModelPoints() {
        return subPanelModelPointMap.values();
    }

    /**
     * {@inheritDoc}
     */
    public void verify()
    throws PresentationPropertyVerifyException {
        if (!NameUtil.isValidName(getName()))
            throw new PresentationPropertyVerifyException("Name is unsuitable: " + getName());

        // Each action point, then each sub panel model point, is verified after the model's own
        // name is checked. The first failure stops verification.
        Collection collection = getActionPoints();
        // HashMap iteration order is unspecified, so when several points are invalid, which one is
        // reported first depends on that order.
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            ExtendedActionPoint ap = (ExtendedActionPoint)iterator.next();
            // The cast holds because the constructor puts only DOMApplicationPanelModelActionPoint
            // instances, which implement ExtendedActionPoint, into this map.
            ap.verify();
        }
        iterator = getSubPanelModelPoints().iterator();
        while (iterator.hasNext()) {
            ((DOMApplicationPanelModelSubPanelModelPoint)iterator.next()).verify();
        }
    }
}
