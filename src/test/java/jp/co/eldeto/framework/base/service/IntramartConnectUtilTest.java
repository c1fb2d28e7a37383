/*
 * Tests how IntramartConnectUtil.getRequestInfo reads the request parameter "argument", a
 * comma-separated list of name=value pairs, to find the application and service names. When a name
 * is missing it throws a ServletException whose message comes from the package's i18n bundle.
 */
package jp.co.eldeto.framework.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ResourceBundle;

import javax.servlet.ServletException;

import org.junit.Test;

public class IntramartConnectUtilTest {

	private static IntramartConnectUtil.RequestInfo parse(String... argument) throws Exception {
		// With no argument the fake request has no "argument" parameter at all. The second
		// parameter of getRequestInfo is passed as null.
		return IntramartConnectUtil.getRequestInfo(
				argument.length == 0 ? ServletFakes.request(null) : ServletFakes.request(null, "argument", argument[0]), null);
	}

	/** The message of the failure, as the bundle's key names it. */
	private static void assertFails(String key, String... argument) throws Exception {
		try {
			parse(argument);
			fail("no error for " + String.join("", argument));
		} catch (ServletException e) {
			// The expected text is looked up under "IntramartConnectServlet." plus the key, so the
			// wording lives only in the bundle.
			assertEquals(ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
					.getString("IntramartConnectServlet." + key), e.getMessage());
		}
	}

	@Test
	public void argumentNamesTheApplicationAndTheServiceInAnyOrder() throws Exception {
		// Unknown pairs such as other=1 are ignored, and the two names may come in either order.
		IntramartConnectUtil.RequestInfo info = parse("other=1,service=greeting,application=example");
		assertEquals("example", info.getApplication());
		assertEquals("greeting", info.getService());
	}

	@Test
	public void missingOrIncompleteArgumentIsAnError() throws Exception {
		assertFails("RequestNotHaveConnectParameter");
		// A trailing pair with an empty name and an empty value makes the whole argument count as
		// absent.
		assertFails("RequestNotHaveConnectParameter", "application=example,=");
		// A name without "=" counts as no application at all.
		assertFails("RequestNotHaveApplication", "application,service=greeting");
		assertFails("RequestNotHaveApplication", "service=greeting");
		assertFails("RequestNotHaveService", "application=example,service");
		assertFails("RequestNotHaveService", "application=example");
	}
}
