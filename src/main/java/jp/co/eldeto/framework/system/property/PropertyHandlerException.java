package jp.co.eldeto.framework.system.property;

import jp.co.eldeto.framework.system.exception.SystemException;

/** プロパティハンドラ例外クラス */
public class PropertyHandlerException extends SystemException {

	/** コンストラクタ */
	public PropertyHandlerException() {
		super() ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public PropertyHandlerException(String msg) {
		super(msg) ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public PropertyHandlerException(String msg, Throwable throwable) {
		super(msg, throwable) ;
	}
}
