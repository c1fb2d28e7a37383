/*
 * Exception thrown by the DB connector when a connection cannot be committed, rolled back,
 * released or obtained, optionally carrying the cause.
 */
package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.framework.system.exception.SystemException;

public class DataConnectException extends SystemException {
	
	public DataConnectException() {
	}
	
	public DataConnectException(String msg) {
		super(msg);
	}
	
	public DataConnectException(String msg, Throwable throwable) {
		super(msg,throwable);
	}
}
