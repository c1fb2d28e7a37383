package jp.co.eldeto.framework.presentation.property;

import java.util.Collection;

/**
 * フォワードのマッピング
 *
 */
public interface ForwardMapping {
	/**
	 * 業務フローコンポーネント
	 *
	 * @return 業務フローコンポーネント
	 */
	FlowComponent getFlowComponent();

	/**
	 * フォワード先
	 *
	 * @return フォワード先
	 */
	Forward getForward();

	/**
	 * 変換器マッピング
	 *
	 * @return 変換器マッピング
	 */
	ControllerConverterMapping getControllerConverterMapping();

	/**
	 * バリデータ
	 *
	 * @return バリデータ
	 */
	Collection getValidatorMappings();

	/**
	 * サービスコントローラ
	 *
	 * @return サービスコントローラ
	 */
	ServiceControllerMapping getServiceControllerMapping();

	/**
	 * フォワードセレクターのマッピング
	 *
	 * @return フォワードセレクターのマッピング
	 */
	ForwardSelectorMapping getForwardSelectorMapping();

	/***
	 * フォワード参照マッピングの取得
	 *
	 * @param forwardName フォワード名
	 * @return フォワード参照マッピング
	 */
	ForwardRefMapping getForwardRefMapping(String forwardName);

	/**
	 * 入力エラー時の変換器マッピング
	 *
	 * @return 入力エラー時変換器マッピング
	 */
	ViewConverterMapping getValidationErrorViewConverterMapping();

	/**
	 * アプリケーションエラー時の変換器マッピング
	 *
	 * @return アプリケーションエラー時変換器マッピング
	 */
	ViewConverterMapping getApplicationErrorViewConverterMapping();

	/**
	 * システムエラー時の変換器マッピング
	 *
	 * @return システムエラー時変換器マッピング
	 */
	ViewConverterMapping getSystemErrorViewConverterMapping();

}
