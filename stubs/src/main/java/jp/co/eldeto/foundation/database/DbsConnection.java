/*
 * Stand-in for the host platform's database connection: wraps the JDBC connection DbManager
 * opened. Its connections never come from a data source, so isDataSource is false and the
 * connector runs transactions on them.
 */
package jp.co.eldeto.foundation.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public class DbsConnection {

	private final Connection connection;

	private final String connect;

	/** the holding thread's connections, from which release removes this one */
	private final Map<String, DbsConnection> holder;

	DbsConnection(Connection connection, String connect, Map<String, DbsConnection> holder) {
		this.connection = connection;
		this.connect = connect;
		this.holder = holder;
	}

	/** The JDBC connection, for running SQL. */
	public Connection getConnection() {
		return connection;
	}

	public boolean isDataSource() throws SQLException {
		return false;
	}

	/** Starts a transaction: statements are kept until commit or rollback. */
	public void transaction() throws SQLException {
		connection.setAutoCommit(false);
	}

	public void commit() throws SQLException {
		connection.commit();
	}

	public void rollback() throws SQLException {
		connection.rollback();
	}

	/** Closes the connection; the holding thread may then open a new one. */
	public void release() throws SQLException {
		holder.remove(connect, this);
		connection.close();
	}
}
