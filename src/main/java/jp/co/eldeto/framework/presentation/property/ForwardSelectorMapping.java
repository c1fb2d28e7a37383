package jp.co.eldeto.framework.presentation.property;

import jp.co.eldeto.framework.presentation.forward.ForwardSelectorConfig;

/**
 * フォワードセレクターのマッピング。
 *
 */
public interface ForwardSelectorMapping {
	/**
	 * 紐付けるフォワードマッピングの取得
	 *
	 * @return 紐付けるフォワードマッピング
	 */
	ForwardMapping getForwardMapping();

	/**
	 * フォワードセレクターのクラス名の取得
	 *
	 * @return 設定されたフォワードセレクターのクラス名
	 */
	String getForwardSelectorClass();

	/**
	 * フォワードセレクター設定の取得
	 *
	 * @return フォワードセレクター設定
	 */
	ForwardSelectorConfig getConfig();
}
