package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.ForwardRefMapping;

/**
 * フォワード参照先定義(拡張).<br>
 */
public interface ExtendedForwardRefMapping extends ForwardRefMapping {
	
	/**
	 * インスタンスを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;
	
	/**
	 * 名前を取得する.<br>
	 * @return 名前
	 */
	public String getName();
}
