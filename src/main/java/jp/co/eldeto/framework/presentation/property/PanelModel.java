package jp.co.eldeto.framework.presentation.property;

/**
 * パネルモデル。
 *
 */
public interface PanelModel {
	/**
	 * アプリケーション定義の取得
	 *
	 * @return アプリケーション定義
	 *
	 */
	Application getApplication();

	/**
	 * パネル定義名を取得します
	 *
	 * @return パネル名
	 */
	String getName();

	/**
	 * パネルのアクション点
	 *
	 * @param name アクション点名
	 * @return 指定された名前のアクション点
	 */
	ActionPoint getActionPoint(String name);

}
