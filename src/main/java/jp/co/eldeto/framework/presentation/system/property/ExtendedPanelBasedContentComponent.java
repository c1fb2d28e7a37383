package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.PanelBasedContentComponent;

/**
 * {@link jp.co.eldeto.framework.presentation.property.PanelBasedContentComponent PanelBasedContentComponent} の拡張版.
 */
public interface ExtendedPanelBasedContentComponent extends PanelBasedContentComponent {

	/**
	 * インスタンスを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;

	/**
	 * 所属するアプリケーションを取得する.
	 * @return {@link ExtendedApplication ExtendedApplication} が返る.
	 */
	public ExtendedApplication getExtendedApplication() ;

}
