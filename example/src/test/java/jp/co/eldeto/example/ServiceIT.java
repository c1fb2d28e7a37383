/*
 * Tests the service path of the example. /services/connect checks the signed account and group,
 * logs in, and answers with a form named next that posts to /services/run. That form carries the
 * application and service taken from the argument, plus every other parameter. The run post then
 * executes the service and answers with a form aimed at the referrer, without the application,
 * service or sessionid fields. A third test reads a filtered JSP through GET to see which values
 * the filter took from the argument.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServiceIT {

	/**
	 * Comma-separated name=value pairs; connect takes application and service from them.
	 */
	private static final String ARGUMENT = "application=example,service=greeting";
	/**
	 * Valid only for user01 in group01; any other account or group sent with it must be refused.
	 */
	private static final String SIGNATURE = WebClient.signature("user01", "group01");

	private static WebClient.Page connect(WebClient client, String... nameValues) throws Exception {
		return client.post("/services/connect", nameValues);
	}

	@Test
	public void connectServletLogsInAndPostsEveryParameterToTheServiceServlet() throws Exception {
		WebClient client = new WebClient();
		String body = connect(client, "account", "user01", "group", "group01", "signature", SIGNATURE, "argument", ARGUMENT,
				"referrer", "/services/result.jsp", "name", "Taro").body;
		assertTrue(body, body.contains("<FORM name=\"next\" method=\"POST\" action=\"/services/run"));
		assertTrue(body, body.contains("name=\"application\" value=\"example\""));
		assertTrue(body, body.contains("name=\"service\" value=\"greeting\""));
		assertTrue(body, body.contains("name=\"referrer\" value=\"/services/result.jsp\""));
		assertTrue(body, body.contains("name=\"name\" value=\"Taro\""));
		assertTrue(client.get("/secure/index.jsp").body.contains("Logged in as user01 (group01)"));

		// Requests with no signature and without account or without group both end on the session
		// error page.
		assertTrue(connect(new WebClient(), "group", "group01", "argument", ARGUMENT).body.contains("Session error"));
		assertTrue(connect(new WebClient(), "account", "user01", "argument", ARGUMENT).body.contains("Session error"));
		// A signed request whose argument lacks service gets status 500.
		assertEquals(500, connect(new WebClient(), "account", "user01", "group", "group01", "signature", SIGNATURE, "argument", "application=example").status);

		// A refused login must leave no session behind, so the same client's next request to a
		// secured page still shows the session error.
		WebClient forger = new WebClient();
		assertTrue(connect(forger, "account", "admin", "group", "group01", "signature", SIGNATURE, "argument", ARGUMENT).body.contains("Session error"));
		assertTrue(forger.get("/secure/index.jsp").body.contains("Session error"));
	}

	@Test
	public void serviceServletRunsTheServiceAndPostsBackToTheReferrer() throws Exception {
		WebClient client = new WebClient();
		connect(client, "account", "user01", "group", "group01", "signature", SIGNATURE, "argument", ARGUMENT, "referrer", "/services/result.jsp");
		// The sessionid sent here must not appear in the form posted onward, like application and
		// service.
		String body = client.post("/services/run", "application", "example", "service", "greeting",
				"sessionid", "ignored", "name", "Hanako").body;
		assertTrue(body, body.contains("action=\"/services/result.jsp\""));
		assertTrue(body, body.contains("name=\"name\" value=\"Hanako\""));
		assertFalse(body, body.contains("name=\"application\"") || body.contains("name=\"service\"")
				|| body.contains("name=\"sessionid\""));
		assertTrue(client.get("/services/result.jsp").body.contains("Hello, Hanako"));

		// A run post without a name parameter ends on the input error page.
		assertTrue(client.post("/services/run", "application", "example", "service", "greeting").body.contains("Input error"));
	}

	@Test
	public void connectFilterTakesApplicationAndServiceFromTheArgument() throws Exception {
		// The argument is URL-encoded inside the query, and an extra application=other is
		// appended, so the request carries two application values.
		String query = "/services/filtered/params.jsp?account=user01&group=group01"
				+ "&argument=application%3Dexample%2Cservice%3Dgreeting&application=other";
		assertTrue(new WebClient().get(query).body.contains("Session error"));
		String body = new WebClient().get(query + "&signature=" + SIGNATURE).body;
		assertTrue(body, body.contains("application=example\nservice=greeting\n"));
		// The page prints example and greeting taken from the argument even though the query also
		// says other; the list of application values shows example first, then other.
		assertTrue(body, body.contains("application values=[example, other]"));
	}
}
