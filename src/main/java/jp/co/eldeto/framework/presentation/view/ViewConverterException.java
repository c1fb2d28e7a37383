package jp.co.eldeto.framework.presentation.view;

import jp.co.eldeto.framework.system.exception.SystemException;

/** ビューコンバータ例外クラス */
public class ViewConverterException extends SystemException {

	/** コンストラクタ */
	public ViewConverterException() {
		super() ;
	}
	
	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public ViewConverterException(String msg) {
		// Extends SystemException, so handlers that catch SystemException also catch this.
		super(msg) ;
	}
	
	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public ViewConverterException(String msg, Throwable throwable) {
		super(msg, throwable) ;
	}

}
