package jp.co.eldeto.framework.presentation.property;

/**
 * フローモデルページへのフォワード参照。
 *
 */
public interface FlowModelPageForwardRef extends ForwardRef {
	/**
	 * 参照がフォワードされるフローモデルページの取得。
	 *
	 * @return フローモデルページ
	 */
	FlowModelPage getFlowModelPage();
}
