/*
 * An action point of a panel model, identified by three names: its own name, its panel model's
 * name and that model's application name. equals and hashCode both use these three names, so two
 * instances built from separate elements with the same names are equal and give the same hash
 * code.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.ActionPoint;
import jp.co.eldeto.framework.presentation.property.PanelModel;
import jp.co.eldeto.framework.presentation.system.property.ExtendedActionPoint;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;
import jp.co.eldeto.framework.presentation.system.util.NameUtil;

import org.w3c.dom.Element;

/**
 * DOMを利用しActionPoint定義を行う実装クラスです。<br />
 * {@link ExtendedActionPoint} を継承しています。<br />
 *
 */
public class DOMApplicationPanelModelActionPoint extends AbstractElementNodeContainer implements ExtendedActionPoint {

    /** アクションポイント名ID */
    private static final String ID_ACTION_POINT_NAME = "action-point-name";

    /** 親PanelModel */
    private PanelModel parenatPanelModel;

    /**
     * インスタンス化します。
     *
     * @param parent PanelModelのインスタンス
     * @param element Element
     */
    protected DOMApplicationPanelModelActionPoint(final PanelModel parent, final Element element) {
        super(element);
        parenatPanelModel = parent;
    }

    /**
     * {@inheritDoc}
     */
    public PanelModel getPanelModel() {
        return parenatPanelModel;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return getParameter(ID_ACTION_POINT_NAME);
    }
    
    /**
     * {@inheritDoc}
     */
    public void verify()
    throws PresentationPropertyVerifyException {
        // Only the validity of the name is checked; the parent panel model calls this for each of
        // its action points.
        if (!NameUtil.isValidName(getName()))
            throw new PresentationPropertyVerifyException("Name is unsuitable: " + getName());
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(final Object obj) {
        // Any ActionPoint implementation can compare equal, not only this class. The names are
        // compared step by step, and the application name is checked only after the point and
        // model names match.
        if (obj instanceof ActionPoint) {
            final ActionPoint point = (ActionPoint)obj;
            if (getName().equals(point.getName()) && getPanelModel().getName().equals(point.getPanelModel().getName())) {
                return getPanelModel().getApplication().getName().equals(point.getPanelModel().getApplication().getName());
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // XOR of the three name hashes, so equal name triples give equal values. All three names
        // must be non-null when this is called.
        return getName().hashCode() ^ 
              getPanelModel().getName().hashCode() ^
              getPanelModel().getApplication().getName().hashCode();
    }
}
