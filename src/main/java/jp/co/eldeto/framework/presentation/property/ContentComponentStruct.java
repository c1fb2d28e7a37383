package jp.co.eldeto.framework.presentation.property;

/**
 * コンテントコンポーネント内部の構造。
 *
 */
public interface ContentComponentStruct {
	/**
	 * パネルパスの取得
	 *
	 * @return パネルパス
	 */
	String getPanelPath();

	/**
	 * 部品となるコンテントコンポーネントの取得
	 *
	 * @return 部品となるコンテントコンポーネント
	 */
	ContentComponent getContent();

	/**
	 * パネルコンポーネントを取得します。
	 *
	 * @return パネルコンポーネント
	 */
	PanelComponent getPanelComponent();
}
