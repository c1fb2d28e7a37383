package jp.co.eldeto.framework.presentation.property;

/**
 * パネルコンポーネント。
 *
 */
public interface PanelComponent {
	/**
	 * アプリケーション定義の取得
	 *
	 * @return アプリケーション定義
	 */
	Application getApplication();

	/**
	 * パネルコンポーネント名を取得します
	 *
	 * @return パネルコンポーネント名
	 */
	String getName();

	/**
	 * パネル定義
	 *
	 * @return パネルモデル
	 */
	PanelModel getPanelModel();

	/**
	 * リソースパスの取得
	 *
	 * @return リソースパス
	 */
	String getResourcePath();
}
