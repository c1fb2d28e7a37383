package jp.co.eldeto.framework.presentation.property;

/**
 * パネルを基礎としたコンテントコンポーネント
 *
 */
public interface PanelBasedContentComponent extends ContentComponent {
	/**
	 * DOCTYPEの取得
	 *
	 * @return DOCTYPE
	 */
	String getDoctype();

	/**
	 * ルートからの位置を指定してContentComponentStructの取得
	 *
	 * @param path ルートからの位置
	 * @return ContentComponentStruct
	 */
	ContentComponentStruct getContentComponentStruct(String path);
}
