package jp.co.eldeto.framework.base.service;

import jp.co.eldeto.framework.system.exception.SystemException;

/** キャッシュ例外クラス */
public class CacheException extends SystemException {

	/** コンストラクタ */
	public CacheException() {
		super() ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public CacheException(String msg) {
		super(msg) ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public CacheException(String msg, Throwable throwable) {
		super(msg, throwable) ;
	}
}
