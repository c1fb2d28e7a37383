package jp.co.eldeto.framework.presentation.property;

/**
 * ページとページ参照(ページへのフォワード)の組。
 *
 */
public interface FlowModelPageForwardRefMapping extends ForwardRefMapping {
	/**
	 * ページフォワード参照の取得
	 *
	 * @return ページフォワード参照
	 */
	FlowModelPageForwardRef getFlowModelPageForwardRef();
}
