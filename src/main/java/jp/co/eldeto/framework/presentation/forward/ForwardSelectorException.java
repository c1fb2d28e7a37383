package jp.co.eldeto.framework.presentation.forward;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * フォワードセレクター例外。
 *
 */
public class ForwardSelectorException extends SystemException {
	/**
	 * コンストラクタ。
	 *
	 */
	public ForwardSelectorException() {
		super();
	}

	/**
	 * コンストラクタ。
	 *
	 * @param msg メッセージ
	 */
	public ForwardSelectorException(final String msg) {
		super(msg);
	}

	/**
	 * コンストラクタ。
	 *
	 * @param msg メッセージ
	 * @param throwable スローされた例外
	 */
	public ForwardSelectorException(final String msg, final Throwable throwable) {
		// Keeps the thrown exception as the cause, so the failure behind an init error is not
		// lost.
		super(msg, throwable);
	}
}
