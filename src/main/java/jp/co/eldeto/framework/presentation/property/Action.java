package jp.co.eldeto.framework.presentation.property;

/**
 * アクション。
 *
 */
public interface Action {
	/**
	 * コンテント定義の取得
	 *
	 * @return コンテント定義
	 */
	ContentModel getContentModel();

	/**
	 * アクション名を取得します
	 *
	 * @return アクション名
	 */
	String getName();

}
