package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.PanelModel;

/**
 * {@link jp.co.eldeto.framework.presentation.property.PanelModel PanelModel} の拡張版.
 */
public interface ExtendedPanelModel extends PanelModel {
	/**
	 * インスタンスを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;
}
