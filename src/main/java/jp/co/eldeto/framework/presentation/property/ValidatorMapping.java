package jp.co.eldeto.framework.presentation.property;

import jp.co.eldeto.framework.presentation.validator.ValidatorConfig;

/**
 * バリデータ
 *
 */
public interface ValidatorMapping {
	/**
	 * 紐付けるフォワードマッピングの取得
	 *
	 * @return 紐付けるフォワードマッピング
	 */
	ForwardMapping getForwardMapping();

	/**
	 * バリデータのクラス名の取得
	 *
	 * @return 設定されたバリデータのクラス名
	 */
	String getValidatorClass();

	/**
	 * バリデータ設定の取得
	 *
	 * @return バリデータ設定
	 */
	ValidatorConfig getConfig();
}
