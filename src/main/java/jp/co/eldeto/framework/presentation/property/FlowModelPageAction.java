package jp.co.eldeto.framework.presentation.property;

/**
 * 業務フローページのアクション。
 *
 */
public interface FlowModelPageAction {
	/**
	 * フローページの取得
	 *
	 * @return フローページ
	 */
	FlowModelPage getFlowPage();

	/**
	 * アクションの取得
	 *
	 * @return アクション
	 */
	Action getAction();
}
