package jp.co.eldeto.framework.presentation.system.property;

/**
 * スタートポイントフォワードマッピング定義(拡張).
 */
public interface ExtendedStartPointForwardMapping extends ExtendedForwardMapping {
	/**
	 * スタートポイントの名前を取得する.
	 * @return スタートポイント名.
	 */
	public String getStartPointName();
}
