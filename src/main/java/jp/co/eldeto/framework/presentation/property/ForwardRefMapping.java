package jp.co.eldeto.framework.presentation.property;

/**
 * フォワードマッピングとフォワード参照の組。
 *
 */
public interface ForwardRefMapping {
	/***
	 * フォワードマッピングの取得
	 *
	 * @return フォワードマッピング
	 */
	ForwardMapping getForwardMapping();

	/***
	 * フォワード参照の取得
	 *
	 * @return フォワード参照
	 */
	ForwardRef getForwardRef();

	/**
	 * 変換器マッピング
	 *
	 * @return 変換器マッピング
	 */
	ViewConverterMapping getViewConverterMapping();
}
