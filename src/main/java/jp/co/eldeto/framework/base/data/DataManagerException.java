package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Carries an error code and an optional cause, like the other data exceptions.
 */
public class DataManagerException extends SystemException {
	
	public DataManagerException() {
	}
	
	public DataManagerException(String errorCode) {
		super(errorCode);
	}
	
	public DataManagerException(String errorCode, Throwable throwable) {
		super(errorCode,throwable);
	}
}
