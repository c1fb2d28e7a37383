package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.PageMapping;

/**
 * ページマッピング定義(拡張).
 */
public interface ExtendedPageMapping extends PageMapping {

	/**
	 * インスタンスを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;
	
	/**
	 * ページ名を取得する.
	 * @return ページ名.
	 */
	public String getPageName() ;
}
