/*
 * Stand-in for the host platform's utility that hands out the database connection the current
 * thread is already using.
 */
package jp.co.eldeto.system.ackwkfimpl;

import jp.co.eldeto.foundation.database.DbManager;
import jp.co.eldeto.foundation.database.DbsConnection;

public class Util {

	/** The connection this thread holds for the connect name (opened through DbManager), or null. */
	public static DbsConnection getUsingConnection(String connect) {
		return DbManager.getUsingConnection(connect);
	}
}
