package jp.co.eldeto.framework.system.property;

import jp.co.eldeto.framework.system.exception.SystemException;

/** プロパティマネージャ例外クラス */
public class PropertyManagerException extends SystemException {

	/** コンストラクタ */
	public PropertyManagerException() {
		super() ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public PropertyManagerException(String msg) {
		super(msg) ;
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public PropertyManagerException(String msg, Throwable throwable) {
		super(msg, throwable) ;
	}
}
