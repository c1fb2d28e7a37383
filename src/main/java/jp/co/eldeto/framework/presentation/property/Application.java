package jp.co.eldeto.framework.presentation.property;

/**
 * アプリケーション。業務フロー定義、コンテント定義、コンテントコンポーネント、パネル定義、パネルコンポーネントを取得するためのルート。
 * アプリケーションは、名前とパッケージ名を持ちます。
 *
 */
public interface Application {
	/**
	 * アプリケーション名の取得
	 *
	 * @return アプリケーション名
	 */
	String getName();

	/**
	 * アプリケーションの所属するパッケージ名の取得
	 *
	 * @return アプリケーションの所属パッケージ名。".(ドット)"区切りであらわされます。
	 */
	String getPackageName();

	/**
	 * パネル定義
	 *
	 * @param name パネルモデル名
	 * @return 指定された名前のパネルモデル
	 */
	PanelModel getPanelModel(String name);

	/**
	 * パネルコンポーネントの取得
	 *
	 * @param name パネルコンポーネント名
	 * @return 指定された名前のパネルコンポーネント
	 */
	PanelComponent getPanelComponent(String name);

	/**
	 * コンテントモデルの取得
	 *
	 * @param name コンテントモデル名
	 * @return 指定された名前のコンテントモデル
	 */
	ContentModel getContentModel(String name);

	/**
	 * コンテントコンポーネントの取得
	 *
	 * @param name コンテントコンポーネント名
	 * @return 指定された名前のコンテントコンポーネント
	 */
	ContentComponent getContentComponent(String name);

	/**
	 * 業務フローモデルの取得
	 *
	 * @param name 業務フローモデル名
	 * @return 指定された名前の業務フローモデル
	 */
	FlowModel getFlowModel(String name);

	/**
	 * 業務フローコンポーネントの取得
	 *
	 * @param name 業務フローコンポーネント名
	 * @return 指定された名前の業務フローコンポーネント
	 */
	FlowComponent getFlowComponent(String name);
}
