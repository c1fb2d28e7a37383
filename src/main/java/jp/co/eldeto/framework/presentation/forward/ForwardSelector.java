package jp.co.eldeto.framework.presentation.forward;

import jp.co.eldeto.framework.presentation.RequestInfo;

/**
 * フォワードセレクター。
 *
 */
public interface ForwardSelector {
	/**
	 * フォワードセレクターを初期化します。
	 *
	 * @param config ForwardSelectorConfig
	 * @throws ForwardSelectorException 初期化に失敗した場合に発生。
	 */
	void init(ForwardSelectorConfig config) throws ForwardSelectorException;

	/**
	 * フォワードセレクターを破棄します。
	 *
	 */
	void destroy();

	/**
	 * フォワード先を取得します。
	 *
	 * @param requestInfo リクエスト情報
	 * @return 遷移先
	 */
	String getForwardReference(RequestInfo requestInfo);
}
