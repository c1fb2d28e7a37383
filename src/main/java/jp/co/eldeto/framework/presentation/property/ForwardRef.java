package jp.co.eldeto.framework.presentation.property;

/**
 * 別のページへのフォワード
 *
 */
public interface ForwardRef {
	/**
	 * この参照を持つフォワードの取得
	 *
	 * @return フォワード
	 */
	Forward getForward();

	/***
	 * フォワード名の取得。
	 *
	 * @return フォワード名
	 */
	String getName();


	/**
	 * ビューエラーページ
	 *
	 * @return 業務フローページ
	 */
	FlowModelPage getViewErrorPage();


}
