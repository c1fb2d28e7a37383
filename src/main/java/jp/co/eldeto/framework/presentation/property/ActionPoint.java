package jp.co.eldeto.framework.presentation.property;

/**
 * アクションポイント。
 *
 */
public interface ActionPoint {
	/**
	 * パネル定義の取得
	 *
	 * @return パネル定義
	 */
	PanelModel getPanelModel();
	
	/**
	 * アクション点名を取得します
	 *
	 * @return アクション点名
	 */
	String getName();
}
