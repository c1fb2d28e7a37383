package jp.co.eldeto.framework.system.exception;

/** システムのプロパティ値の不正を表す例外クラス */
public class IllegalSystemException extends SystemException {

	/** コンストラクタ */
	public IllegalSystemException() {
		super() ;
	}
	
	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public IllegalSystemException(String msg) {
		super(msg) ;
	}
	
	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public IllegalSystemException(String msg, Throwable throwable) {
		// A subclass of SystemException, so existing SystemException handlers also catch it.
		super(msg, throwable) ;
	}
	
}
