package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Carries a message and an optional cause, like the other data exceptions.
 */
public class DataManagerException extends SystemException {
	
	public DataManagerException() {
	}
	
	public DataManagerException(String msg) {
		super(msg);
	}
	
	public DataManagerException(String msg, Throwable throwable) {
		super(msg,throwable);
	}
}
