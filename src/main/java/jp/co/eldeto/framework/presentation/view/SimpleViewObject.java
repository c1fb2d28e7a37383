package jp.co.eldeto.framework.presentation.view;

import java.util.HashMap;
import java.util.Map;

/** 単純実装クラス */
public abstract class SimpleViewObject implements ViewObject {
	/**
	 * Serializing this object also serializes this value, so it must itself be serializable.
	 */
	private Object viewInfo;
	private Map formObjects ;
	
	/** コンストラクタ */
	public SimpleViewObject() {
		viewInfo = null ;
		// Form objects are serialized with the view, so stored values must be serializable.
		formObjects = new HashMap() ;
	}
	
	/** {@inheritDoc} */
	public Object getViewInfo() {
		return viewInfo ;
	}
	/**
	 * Viewに付随する任意の情報を保持する。
	 * @param info View情報
	 */
	public void setViewInfo(Object info) {
		viewInfo = info ;
	}

	/** {@inheritDoc} */
	public Object getFormObject(String id) {
		return formObjects.get(id) ;
	}
	/**
	 * フォームに属するViewデータを保持する。
	 * @param objid フォームID
	 * @param formobj フォーム部分のViewデータ
	 */
	public void setFormObject(String objid, Object formobj) {
		// Storing the same id again replaces the earlier form object.
		formObjects.put(objid, formobj) ;
	}
}
