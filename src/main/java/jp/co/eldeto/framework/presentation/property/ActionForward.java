package jp.co.eldeto.framework.presentation.property;

/**
 * 業務フロー上のアクションのフォワード。
 *
 */
public interface ActionForward extends Forward {
	/**
	 * 業務フローページアクションの取得
	 *
	 * @return 業務フローページアクション
	 */
	FlowModelPageAction getFlowModelPageAction();
}
