/*
 * Exception that the file server DAO throws when fetching a NetworkFile fails, carrying the
 * original message and the underlying cause.
 */
package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.framework.system.exception.SystemException;

public class DataConnectorException extends SystemException {

	public DataConnectorException() {
	}

	public DataConnectorException(String msg) {
		super(msg);
	}

	public DataConnectorException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
