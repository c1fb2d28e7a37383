package jp.co.eldeto.framework.base.service;

import jp.co.eldeto.framework.system.exception.SystemException;

/** リクエスト例外クラス */
public class RequestException extends SystemException {

	/** コンストラクタ */
	public RequestException() {
		super() ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public RequestException(String msg) {
		super(msg) ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public RequestException(String msg, Throwable throwable) {
		super(msg, throwable) ;
	}
}
