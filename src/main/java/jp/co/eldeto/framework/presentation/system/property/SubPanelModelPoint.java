package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.PanelModel;

/**
 * パネルに配置するサブパネル定義.<br>
 */
public interface SubPanelModelPoint {
	
	/**
	 * パネルモデルを取得する.
	 * @return パネルモデル.
	 */
	PanelModel getPanelModel();
	
	/**
	 * パネルモデルの名前を取得する.
	 * @return パネルモデルの名前.
	 */
	String getName();
}
