package jp.co.eldeto.framework.presentation.property;

/**
 * 業務フローモデルのルート定義。
 *
 */
public interface FlowModel {
	/**
	 * アプリケーション定義の取得
	 *
	 * @return アプリケーション定義
	 */
	Application getApplication();

	/**
	 * 業務フローモデル名を取得します
	 *
	 * @return 業務フローモデル名
	 */
	String getName();

	/**
	 * 業務フローモデルのフローモデルページ
	 *
	 * @param name フローモデルページ名
	 * @return 業務フローモデルのフローモデルページ
	 */
	FlowModelPage getFlowPage(String name);

	/**
	 * 業務フローの開始点
	 *
	 * @param name 開始点名
	 * @return 業務フローの開始点
	 */
	StartPoint getStartPoint(String name);

	/**
	 * 開始点からのフォワード
	 *
	 * @param startPointName 開始点名
	 * @return 開始点からのフォワード
	 */
	StartPointForward getForwardByStartPoint(String startPointName);
}
