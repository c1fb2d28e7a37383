package jp.co.eldeto.framework.presentation.property;

/**
 * 業務フローモデルのページ定義。
 *
 */
public interface FlowModelPage {
	/**
	 * フローモデルの取得
	 *
	 * @return フローモデル
	 */
	FlowModel getFlowModel();

	/**
	 * コンテントモデルの取得
	 *
	 * @return コンテントモデル
	 */
	ContentModel getContentModel();

	/**
	 * フローモデルページ名を取得します
	 *
	 * @return フローモデルページ名
	 */
	String getName();

	/**
	 * フローページアクション
	 *
	 * @param actionName アクション名
	 * @return 指定された名前のフローページアクション
	 */
	FlowModelPageAction getFlowModelPageAction(String actionName);

	/**
	 * アクションから選択されるフォワード
	 *
	 * @param actionName アクション名
	 * @return 指定されたアクションから選択されるフォワード
	 */
	Forward getForwardByAction(String actionName);
}
