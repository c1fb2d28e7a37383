package jp.co.eldeto.framework.presentation.property;

/**
 * サービスコントローラのマッピング。
 *
 */
public interface ServiceControllerMapping {
	/**
	 * 紐付けるフォワードマッピングの取得
	 *
	 * @return 紐付けるフォワードマッピング
	 */
	ForwardMapping getForwardMapping();

	/**
	 * サービスコントローラのクラス名の取得。
	 *
	 * @return 設定されたサービスコントローラのクラス名
	 */
	String getServiceControllerClass();
}
