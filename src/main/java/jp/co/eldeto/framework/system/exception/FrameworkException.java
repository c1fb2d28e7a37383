/*
 * Defines the base checked exception, which carries an optional earlier exception in its own field
 * and prints that exception's stack trace right after its own.
 */
package jp.co.eldeto.framework.system.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/** フレームワーク例外クラス */
public class FrameworkException extends Exception {
	/**
	 * Earlier exception from the message-and-cause constructor, null otherwise; it is not passed
	 * to the superclass, so only getException and the printStackTrace overrides use it.
	 */
	private Throwable throwable ;
	
	/** コンストラクタ */
	public FrameworkException() {
		super() ;
		throwable = null ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public FrameworkException(String msg) {
		super(msg) ;
		throwable = null ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public FrameworkException(String msg, Throwable throwable) {
		super(msg) ;
		this.throwable = throwable ;
	}
	
	/**
	 * 例外を取得する。
	 * @return throwable 直前に発生した例外
	 */
	public Throwable getException() {
		return throwable ;
	}
	
	/** {@inheritDoc} */
	public void printStackTrace() {
		super.printStackTrace();
		// Nothing extra is printed when no cause was given.
		if(throwable != null) {
			throwable.printStackTrace();;
		}
	}
	
	/** {@inheritDoc} */
    public void printStackTrace(PrintStream printStream) {
    	super.printStackTrace(printStream) ;
		if(throwable != null) {
			throwable.printStackTrace(printStream);;
		}
    }

	/** {@inheritDoc} */
	public void printStackTrace(PrintWriter printWriter) {
    	super.printStackTrace(printWriter) ;
		if(throwable != null) {
			throwable.printStackTrace(printWriter);;
		}
	}
}
