package jp.co.eldeto.framework.presentation.view;

import java.io.Serializable;

/**
 * サービス実行結果を保持するクラス
 * ViewObjectはシリアライズ可能でなければならない。
 */
public interface ViewObject extends Serializable {
	/**
	 * Viewに付随する任意の情報を取得する。
	 * @return 任意のView情報
	 */
	public Object getViewInfo() ;
	
	/**
	 * フォームに属するViewデータを取得する
	 * @param formid フォームID
	 * @return FormViewObject フォームに属するViewData
	 */
	public Object getFormObject(String formid) ;
}
