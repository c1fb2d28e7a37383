package jp.co.eldeto.example.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.framework.base.data.IntramartDBDAO;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * The example's items (table ITEM) through the connection of an IntramartDBConnector. The
 * connector's commit, rollback and release end the work.
 */
public class ItemDAO extends IntramartDBDAO {

	/** the connect name of the example's database (DatabaseConfig) */
	public static final String CONNECT = "example";

	public void add(String name) throws SQLException, SystemException {
		try (PreparedStatement st = getConnection().getConnection().prepareStatement("INSERT INTO ITEM(NAME) VALUES(?)")) {
			st.setString(1, name);
			st.executeUpdate();
		}
	}

	/** The item names in the order they were added. */
	public List<String> names() throws SQLException, SystemException {
		List<String> names = new ArrayList<String>();
		try (PreparedStatement st = getConnection().getConnection().prepareStatement("SELECT NAME FROM ITEM ORDER BY ID");
				ResultSet rs = st.executeQuery()) {
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		}
		return names;
	}
}
