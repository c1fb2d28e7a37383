/*
 * A named sub panel model point of a panel model: it keeps its parent and reads its name from the
 * sub-panel-model-point-name parameter.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import jp.co.eldeto.framework.presentation.property.PanelModel;
import jp.co.eldeto.framework.presentation.system.property.PresentationPropertyVerifyException;
import jp.co.eldeto.framework.presentation.system.property.SubPanelModelPoint;
import jp.co.eldeto.framework.presentation.system.util.NameUtil;

import org.w3c.dom.Element;

/**
 * DOMを利用しSubPanelModelPoint定義を行う実装クラスです。<br />
 * {@link SubPanelModelPoint} を継承しています。<br />
 *
 */
public class DOMApplicationPanelModelSubPanelModelPoint extends AbstractElementNodeContainer implements SubPanelModelPoint {

    /** サブ画面モデルポイント名ID */
    private static final String ID_POINT_NAME = "sub-panel-model-point-name";

    /** 親PanelModel */
    private PanelModel parenatPanelModel;

    /**
     * インスタンス化します。
     *
     * @param parent PanelModel のインスタンス
     * @param element Element
     */
    protected DOMApplicationPanelModelSubPanelModelPoint(final PanelModel parent, final Element element) {
        super(element);
        // The parent is only stored and returned; nothing in this class reads it.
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
        return getParameter(ID_POINT_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public void verify() throws PresentationPropertyVerifyException {
        // Only the validity of the name is checked; the parent model calls this for each sub point
        // after its own name and its action points pass.
        if (!NameUtil.isValidName(getName()))
            throw new PresentationPropertyVerifyException("Name is unsuitable: " + getName());
    }
}
