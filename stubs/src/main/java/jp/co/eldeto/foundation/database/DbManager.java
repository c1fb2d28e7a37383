/*
 * Stand-in for the host platform's database manager. A connect name maps to a JDBC URL, user and
 * password in the settings bundle "DatabaseConfig" (<connect>.url, <connect>.user,
 * <connect>.password); the connection is opened with DriverManager. A thread holds at most one
 * connection per connect name until it is released; while it holds one, getConnection gives null
 * and Util.getUsingConnection gives the held one.
 */
package jp.co.eldeto.foundation.database;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DbManager {

	/** the connections each thread holds, by connect name */
	private static final ThreadLocal<Map<String, DbsConnection>> USING = new ThreadLocal<Map<String, DbsConnection>>() {
		protected Map<String, DbsConnection> initialValue() {
			return new HashMap<String, DbsConnection>();
		}
	};

	private final String connect;

	public DbManager(String connect) {
		this.connect = connect;
	}

	/**
	 * Opens a connection to the connect name's database for this thread.
	 *
	 * @return the new connection, or null when this thread already holds one for the connect name
	 * @throws SQLException when the connect name has no settings or the database refuses
	 */
	public DbsConnection getConnection() throws SQLException {
		Map<String, DbsConnection> using = USING.get();
		if (using.containsKey(connect)) {
			return null;
		}
		String url, user, password;
		try {
			ResourceBundle settings = ResourceBundle.getBundle("DatabaseConfig");
			url = settings.getString(connect + ".url");
			user = settings.containsKey(connect + ".user") ? settings.getString(connect + ".user") : null;
			password = settings.containsKey(connect + ".password") ? settings.getString(connect + ".password") : null;
		} catch (MissingResourceException e) {
			throw new SQLException("no database settings for connect name " + connect, e);
		}
		DbsConnection connection = new DbsConnection(DriverManager.getConnection(url, user, password), connect, using);
		using.put(connect, connection);
		return connection;
	}

	/** The connection this thread holds for the connect name, or null (read by Util). */
	public static DbsConnection getUsingConnection(String connect) {
		return USING.get().get(connect);
	}
}
