package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.PanelComponent;

/**
 * {@link jp.co.eldeto.framework.presentation.property.PanelComponent PanelComponent} の拡張版.
 */
public interface ExtendedPanelComponent extends PanelComponent{
	/**
	 * インスタンスを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;
}
