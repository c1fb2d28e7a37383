/*
 * Tests the DB connector's commit, rollback and release against an in-memory ITEM table. Rows are
 * inserted through the connector's connection and read back through a separate JDBC connection, so
 * only committed rows are seen. The first test covers commit, rollback, release closing the
 * connection, and a new connection being made after release. The second test opens a connection
 * with a transaction under the same name first: the connector hands back that same object and
 * leaves its transaction and its closing to the owner.
 */
package jp.co.eldeto.framework.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.eldeto.foundation.database.DbManager;
import jp.co.eldeto.foundation.database.DbsConnection;

import org.junit.Test;

public class IntramartDBConnectorTest {

	/**
	 * Inserts through the JDBC connection inside the DbsConnection and does not commit, so the
	 * row's fate depends on the commit or rollback that follows.
	 */
	private static void insert(DbsConnection connection, String name) throws SQLException {
		try (PreparedStatement st = connection.getConnection().prepareStatement("INSERT INTO ITEM(NAME) VALUES(?)")) {
			st.setString(1, name);
			st.executeUpdate();
		}
	}

	/** The committed names, read through a connection of its own. */
	private static List<String> names(String prefix) throws SQLException {
		List<String> names = new ArrayList<String>();
		try (Connection own = DriverManager.getConnection("jdbc:h2:mem:unit", "sa", "");
				PreparedStatement st = own.prepareStatement("SELECT NAME FROM ITEM WHERE NAME LIKE ?")) {
			// The prefix keeps each test to its own rows; for example, "dao-%" matches only
			// dao-kept and dao-dropped.
			st.setString(1, prefix + "%");
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		}
		return names;
	}

	@Test
	public void commitKeepsRollbackDropsReleaseClosesAndForgets() throws Exception {
		IntramartDBConnector connector = new IntramartDBConnector();
		IntramartDBDAO dao = new IntramartDBDAO();
		// The DAO is tied to this connector with two empty strings and the resource name "test",
		// so dao.getConnection goes through the connector.
		dao.setConnectInfo(connector, "", "", "test");
		insert(dao.getConnection(), "dao-kept");
		// The commit makes dao-kept visible to other connections. The rollback after the second
		// insert discards dao-dropped, which leaves exactly ["dao-kept"].
		connector.commit();
		insert(dao.getConnection(), "dao-dropped");
		connector.rollback();
		assertEquals(Arrays.asList("dao-kept"), names("dao-"));

		// The raw JDBC connection is taken before release so the test can check afterwards that
		// release closed it.
		Connection jdbc = dao.getConnection().getConnection();
		connector.release();
		assertTrue(jdbc.isClosed());
		// After release the connector opens a new connection for "test" instead of returning the
		// closed one.
		assertNotSame(jdbc, connector.getConnection("test").getConnection());
		// A second release closes the new connection opened by the line above.
		connector.release();
	}

	@Test
	public void borrowedConnectionIsLeftToItsOwner() throws Exception {
		DbsConnection owner = new DbManager("test").getConnection();
		// The owner's connection is open and in a transaction before the connector is asked for
		// "test".
		owner.transaction();
		IntramartDBConnector connector = new IntramartDBConnector();
		assertSame(owner, connector.getConnection("test"));
		insert(owner, "borrowed-row");
		// The connector's commit and release must not end the owner's transaction or close its
		// connection. The owner's rollback below then removes borrowed-row, which the empty result
		// confirms.
		connector.commit();
		connector.release();
		assertFalse(owner.getConnection().isClosed());
		owner.rollback();
		owner.release();
		assertTrue(names("borrowed-").isEmpty());
	}
}
