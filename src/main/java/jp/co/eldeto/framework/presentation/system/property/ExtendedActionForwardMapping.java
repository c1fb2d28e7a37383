package jp.co.eldeto.framework.presentation.system.property;

/**
 * アクションフォワードマッピング定義(拡張).
 */
public interface ExtendedActionForwardMapping extends ExtendedForwardMapping {
	/**
	 * ページ名を取得する.
	 * @return ページ名
	 */
	public String getPageName() ;
	
	/**
	 * アクション名を取得する.
	 * @return アクション名
	 */
	public String getActionName() ;
}
