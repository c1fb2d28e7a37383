package jp.co.eldeto.framework.system.exception;

/** システム例外クラス */
public class SystemException extends FrameworkException {

	/** コンストラクタ */
	public SystemException() {
		super() ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public SystemException(String msg) {
		super(msg) ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public SystemException(String msg, Throwable throwable) {
		super(msg, throwable) ;
	}
}
