/*
 * Checks that DBConnector asks the data property handler once for the parameters of a resource. It
 * opens the connection through the subclass's putResource and returns the same connection when the
 * same resource is requested again.
 */
package jp.co.eldeto.framework.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.DriverManager;

import jp.co.eldeto.framework.system.property.PropertyParam;

import org.junit.Test;

public class DBConnectorTest {

	/** Answers one resource, "items", with its JDBC URL, and counts the lookups. */
	static class CountingHandler implements DataPropertyHandler {
		/**
		 * Counts only successful lookups of "items".
		 */
		int lookups;
		public void init(PropertyParam[] params) {}
		public boolean isDynamic() { return false; }
		public String getDAOName(String resource, String dynamicKey, String connect) { return null; }
		public String getConnectorName(String dao, String dynamicKey, String connect) { return null; }
		public String getConnectorClassName(String connector) { return null; }
		public String getConnectorResource(String connector) { return null; }
		public ResourceParam[] getResourceParams(String resource) throws DataPropertyException {
			// Any other resource name throws, so a lookup under the wrong name fails the test.
			if (!resource.equals("items")) {
				throw new DataPropertyException("no resource " + resource);
			}
			lookups++;
			ResourceParam url = new ResourceParam();
			url.setName("url");
			url.setValue("jdbc:h2:mem:unit");
			return new ResourceParam[] {url};
		}
	}

	/** Opens the resource's "url" and keeps the connection under the resource's name. */
	static class UrlConnector extends DBConnector {
		/**
		 * Opens the connection, puts it into the inherited resources map under the resource name,
		 * and returns it.
		 */
		protected Connection putResource(String resource, ResourceParam[] resourceInfo) throws DataConnectException {
			try {
				// Uses the first parameter, "url", to open the in-memory database with user "sa"
				// and an empty password.
				Connection connection = DriverManager.getConnection(resourceInfo[0].getValue(), "sa", "");
				resources.put(resource, connection);
				return connection;
			} catch (Exception e) {
				throw new DataConnectException(e.getMessage(), e);
			}
		}
	}

	@Test
	public void connectionIsMadeOnceFromTheResourceParamsAndReused() throws Exception {
		CountingHandler handler = new CountingHandler();
		UrlConnector connector = new UrlConnector();
		connector.setDataPropertyHandler(handler);
		Connection first = connector.getConnection("items");
		// The URL reported by the connection's metadata shows that the resource parameters reached
		// putResource.
		assertEquals("jdbc:h2:mem:unit", first.getMetaData().getURL());
		assertSame(first, connector.getConnection("items"));
		// One lookup after two getConnection calls shows the second call was answered without
		// asking the handler again.
		assertEquals(1, handler.lookups);
		// The test closes the connection it opened itself.
		first.close();
	}
}
