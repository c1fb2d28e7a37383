/*
 * Tests login through /connect.do with the signed account and group parameters. A post from a
 * client with no session cookie gets the session error page. After the client has a cookie, a
 * signature made for another group is also refused, while a matching post opens the order form
 * named by the argument and logs the account in. A post with no argument gets status 500.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PresentationConnectIT {

	@Test
	public void loginParametersAndArgumentStartTheFlow() throws Exception {
		WebClient client = new WebClient();
		String signature = WebClient.signature("alice", "staff");
		WebClient.Page noSession = client.post("/connect.do", "account", "alice", "group", "staff", "signature", signature, "argument", "sample/order/begin");
		assertTrue(noSession.body, noSession.body.contains("Session error"));

		// After this GET, WebClient sends back any cookie it received, which is what separates the
		// later posts from the first one.
		client.get("/index.jsp");
		// The signature was computed for group staff, so using it with group admin must fail.
		WebClient.Page forged = client.post("/connect.do", "account", "alice", "group", "admin", "signature", signature, "argument", "sample/order/begin");
		assertTrue(forged.body, forged.body.contains("Session error"));
		WebClient.Page page = client.post("/connect.do", "account", "alice", "group", "staff", "signature", signature, "argument", "sample/order/begin");
		assertTrue(page.body, page.body.contains("<h1>Order</h1>"));
		// The form must post to /action/send/<token>.do, the URL that PresentationFlowIT extracts
		// and posts to.
		assertTrue(page.body, page.body.matches("(?s).*action=\"/action/send/[^/\"]+\\.do\".*"));
		assertTrue(client.get("/secure/index.jsp").body.contains("Logged in as alice (staff)"));

		// The same logged-in client still gets status 500 when argument is left out.
		WebClient.Page noArgument = client.post("/connect.do", "account", "alice", "group", "staff", "signature", signature);
		assertTrue(noArgument.body, noArgument.status == 500 && noArgument.body.contains("The request has no valid argument parameter."));
	}
}
