package jp.co.eldeto.framework.presentation.property;

/**
 * コンテントモデル内部の構造。
 *
 */
public interface ContentModelStruct {
	/**
	 * パネルを基礎としたコンテントモデルの取得
	 *
	 * @return パネルを基礎としたコンテントモデル
	 */
	PanelBasedContentModel getPanelBasedContentModel();

	/***
	 * パネルパスの取得
	 *
	 * @return パネルパス
	 */
	String getPanelPath();

	/***
	 * パネルモデルの取得
	 *
	 * @return パネルモデル
	 */
	PanelModel getPanelModel();
}
