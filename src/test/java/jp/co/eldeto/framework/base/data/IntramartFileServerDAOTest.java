/*
 * Checks three things about the file-server DAO and its connector. They share one NetworkFile per
 * path until the connector is released. setConnectInfo refuses a DB connector with
 * DataConnectException. A DAO that has no connector throws DataConnectorException.
 */
package jp.co.eldeto.framework.base.data;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import jp.co.eldeto.foundation.service.client.file.NetworkFile;

import org.junit.Test;

public class IntramartFileServerDAOTest {

	@Test
	public void sameFileUntilReleaseAndWrongConnectorIsRefused() throws Exception {
		IntramartFileServerConnector connector = new IntramartFileServerConnector();
		IntramartFileServerDAO dao = new IntramartFileServerDAO();
		dao.setConnectInfo(connector, "", "", "");
		NetworkFile file = dao.getNetworkFile("notice.txt");
		assertSame(file, dao.getNetworkFile("notice.txt"));
		// The connector returns the same object the DAO got, so the DAO takes its files from the
		// connector.
		assertSame(file, connector.getNetworkFile("notice.txt"));
		connector.release();
		// After release the connector gives out a new NetworkFile for the same path.
		assertNotSame(file, dao.getNetworkFile("notice.txt"));

		try {
			dao.setConnectInfo(new IntramartDBConnector(), "", "", "");
			// fail is reached only if setConnectInfo accepts the wrong kind of connector.
			org.junit.Assert.fail("a DB connector was taken");
		} catch (DataConnectException expected) {
		}
		try {
			new IntramartFileServerDAO().getNetworkFile("notice.txt");
			org.junit.Assert.fail("a file without connector");
		} catch (DataConnectorException expected) {
		}
	}
}
