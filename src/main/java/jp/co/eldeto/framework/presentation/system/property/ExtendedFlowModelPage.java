package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.FlowModelPage;

/**
 * コントローラモデルページ定義(拡張).
 */
public interface ExtendedFlowModelPage extends FlowModelPage {

	/**
	 * インスタンスを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;

}
