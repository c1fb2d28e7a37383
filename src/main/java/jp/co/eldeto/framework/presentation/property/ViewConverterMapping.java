package jp.co.eldeto.framework.presentation.property;

import jp.co.eldeto.framework.presentation.view.ViewConverterConfig;

/**
 * ビューコンバーターのマッピング。
 *
 */
public interface ViewConverterMapping {
	/**
	 * 変換器クラス名の取得
	 *
	 * @return 変換器クラス名
	 */
	String getViewConverterClass();

	/**
	 * 変換器設定
	 *
	 * @return 変換器設定
	 */
	ViewConverterConfig getConfig();
}
