package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.ForwardRef;

/**
 * フォワード参照定義(拡張).
 */
public interface ExtendedForwardRef extends ForwardRef {

	/**
	 * インスタンスを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;

	/**
	 * デフォルトフォワードの参照か？
	 * @return ForwardID に "" が設定されている場合は true.
	 */
	public boolean isDefault() ;
	
}
