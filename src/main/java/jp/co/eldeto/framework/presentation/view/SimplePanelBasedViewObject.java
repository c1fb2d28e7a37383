/*
 * Adds to the simple view object a map from panel ID to nested panel view objects, filled by
 * setSubPanelViewObject and read by getSubPanelViewObject.
 */
package jp.co.eldeto.framework.presentation.view;

import java.util.HashMap;
import java.util.Map;

/**
 * PanelBased指定における基本クラス
 * ページ内パネルごとにViewObjectを保持する
 */
public abstract class SimplePanelBasedViewObject extends SimpleViewObject implements PanelBasedViewObject {
	/** パネルIDとViewObjectのマップ */
	private Map subPanelViews ;
	
	/** コンストラクタ */
	public SimplePanelBasedViewObject() {
		subPanelViews = new HashMap() ;
	}
	
	/** {@inheritDoc} */
	public PanelBasedViewObject getSubPanelViewObject(String id) {
		// Returns null for an ID that was never set; a later set with the same ID replaces the
		// earlier view.
		return (PanelBasedViewObject)subPanelViews.get(id) ;
	}
	/**
	 * ページ内パネルIDに対応したViewObjectを保持する。
	 * @param id パネルID
	 * @param view パネルに対応するViewObject
	 */
	public void setSubPanelViewObject(String id, PanelBasedViewObject view) {
		subPanelViews.put(id, view) ;
	}
}
