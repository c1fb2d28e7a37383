package jp.co.eldeto.framework.system.exception;

/** アプリケーション例外クラス */
public class ApplicationException extends FrameworkException {

	/** コンストラクタ */
	public ApplicationException() {
		super() ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public ApplicationException(String msg) {
		super(msg) ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public ApplicationException(String msg, Throwable throwable) {
		super(msg, throwable) ;
	}
}
