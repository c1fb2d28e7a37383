package jp.co.eldeto.framework.presentation.property;

/**
 * パネルを基礎としたコンテントモデル
 *
 */
public interface PanelBasedContentModel extends ContentModel {
	/**
	 * ルートからの位置を指定してContentModelStructの取得
	 *
	 * @param path ルートからの位置
	 * @return ContentModelStruct
	 */
	ContentModelStruct getContentModelStruct(String path);

	/**
	 * アクション点に対するアクション紐付け
	 *
	 * @param actionPoint アクション点
	 * @return アクションマッピング
	 */
	ActionMapping getActionMapping(ActionPoint actionPoint);
}
