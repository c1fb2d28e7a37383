package jp.co.eldeto.framework.presentation.property;

/**
 * コンテントのアクションごとのフォワード扱い。
 *
 */
public interface PageMapping {
	/**
	 * 業務フローコンポーネントの取得
	 *
	 * @return 業務フローコンポーネント
	 */
	FlowComponent getFlowComponent();
	
	/**
	 * フローページの取得
	 *
	 * @return フローページ
	 */
	FlowModelPage getFlowModelPage();

	/***
	 * コンテントコンポーネントの取得
	 *
	 * @return コンテントコンポーネント
	 */
	ContentComponent getContentComponent();

	/***
	 * フォワードマッピング
	 *
	 * @param actionName アクション名
	 * @return フォワードマッピング
	 */
	ForwardMapping getForwardMappingByAction(String actionName);
}
