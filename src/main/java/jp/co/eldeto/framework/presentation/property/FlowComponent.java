package jp.co.eldeto.framework.presentation.property;

/**
 * 業務フローコンポーネント。
 *
 */
public interface FlowComponent {
	/**
	 * アプリケーション定義の取得
	 *
	 * @return アプリケーション定義
	 */
	Application getApplication();

	/**
	 * 業務フローコンポーネント名を取得します
	 *
	 * @return 業務フローコンポーネント名
	 */
	String getName();

	/**
	 * アプリケーションで定義された業務フロー
	 *
	 * @return 業務フローモデル
	 */
	FlowModel getFlowModel();

	/**
	 * 指定された名前のページマッピング
	 *
	 * @param name ページ名
	 * @return 指定された名前のページマッピング
	 */
	PageMapping getPageMapping(String name);

	/**
	 * 開始点からのフォワードマッピング
	 *
	 * @param name 開始点名
	 * @return 開始点からのフォワードマッピング
	 */
	ForwardMapping getForwardMappingByStartPoint(String name);
}
