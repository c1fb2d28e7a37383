package jp.co.eldeto.framework.presentation.property;

/**
 * 配置を記述したドキュメントと、ContentModelの組。
 *
 */
public interface ContentComponent {
	/**
	 *
	 * アプリケーション定義の取得
	 *
	 * @return アプリケーション定義
	 */
	Application getApplication();

	/**
	 * コンテントコンポーネント名を取得します
	 *
	 * @return コンテントコンポーネント名
	 */
	String getName();

	/**
	 * コンテントを取得します
	 *
	 * @return コンテント
	 */
	ContentModel getContentModel();
}
