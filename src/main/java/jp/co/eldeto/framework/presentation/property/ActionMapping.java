package jp.co.eldeto.framework.presentation.property;

/**
 * アクション点とアクションの組。
 *
 */
public interface ActionMapping {
	/**
	 * アクション点の取得
	 *
	 * @return アクション点
	 */
	ActionPoint getActionPoint();

	/**
	 * アクションの取得
	 *
	 * @return アクション
	 */
	Action getAction();
}
