package jp.co.eldeto.framework.presentation.property;

import jp.co.eldeto.framework.presentation.controller.ControllerConverterConfig;

/**
 * コントローラコンバーターのマッピング。
 *
 */
public interface ControllerConverterMapping {
	/**
	 * 紐付けるフォワードマッピングの取得
	 *
	 * @return 紐付けるフォワードマッピング
	 */
	ForwardMapping getForwardMapping();

	/**
	 * コントローラコンバーターのクラス名の取得
	 *
	 * @return 設定されたコントローラコンバータのクラス名
	 */
	String getControllerConverterClass();

	/**
	 * コントローラコンバータ設定の取得
	 *
	 * @return コントローラコンバータ設定
	 */
	ControllerConverterConfig getConfig();
}
