package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.ActionPoint;

/**
 * アクションポイント定義(拡張).
 */
public interface ExtendedActionPoint extends ActionPoint {
	/**
	 * アクションポイントを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;	
}
