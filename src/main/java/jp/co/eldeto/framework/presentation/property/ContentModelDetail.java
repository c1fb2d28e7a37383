package jp.co.eldeto.framework.presentation.property;

/**
 * コンテントモデル
 *
 */
public interface ContentModelDetail {
	/**
	 * コンテントモデルの取得
	 *
	 * @return コンテントモデル
	 */
	ContentModel getContentModel();
}
