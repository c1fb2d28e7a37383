package jp.co.eldeto.framework.base.service;

import jp.co.eldeto.framework.system.exception.SystemException;

/** サービスプロパティ例外クラス */
public class ServicePropertyException extends SystemException {

	/** コンストラクタ */
	public ServicePropertyException() {
		super() ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public ServicePropertyException(String msg) {
		super(msg) ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public ServicePropertyException(String msg, Throwable throwable) {
		super(msg, throwable) ;
	}
}
