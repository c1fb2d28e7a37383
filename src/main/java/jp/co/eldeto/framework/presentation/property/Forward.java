package jp.co.eldeto.framework.presentation.property;

/**
 * フォワード。
 * システムエラー、アプリケーションエラーなどの遷移先を持ちます。
 *
 */
public interface Forward {
	/**
	 * 業務フロー定義の取得
	 *
	 * @return 業務フロー定義
	 */
	FlowModel getFlowModel();

	/**
	 * バリデータエラーページ
	 *
	 * @return 業務フローページ
	 */
	FlowModelPage getValidatorErrorPage();

	/**
	 * アプリケーションエラーページ
	 *
	 * @return 業務フローページ
	 */
	FlowModelPage getApplicationErrorPage();

	/**
	 * システムエラーページ
	 *
	 * @return 業務フローページ
	 */
	FlowModelPage getSystemErrorPage();

	/**
	 * フォワード参照の取得
	 *
	 * @param name 名称。
	 * @return フォワード参照
	 */
	ForwardRef getForwardRef(String name);
}
