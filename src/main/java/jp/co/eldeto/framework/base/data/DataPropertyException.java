/*
 * Exception declared by the data classes when a setting cannot be read from the data connection
 * configuration, with optional message and cause.
 */
package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.framework.system.exception.SystemException;

public class DataPropertyException extends SystemException {

	public DataPropertyException() {
	}
	
	public DataPropertyException(String msg) {
		super(msg);
	}
	
	public DataPropertyException(String msg, Throwable throwable) {
		super(msg,throwable);
	}
}
