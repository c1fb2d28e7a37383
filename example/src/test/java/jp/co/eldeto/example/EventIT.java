/*
 * Checks that the greeting event carries the login to three callers: the order service, a JSP's
 * helper bean and the welcome page's cache condition. Each test compares a logged-in client with a
 * new one, which the listener greets as a guest.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class EventIT {

	private static final String USER = "<p id=\"greeting\">Hello, user01 of group01</p>";
	private static final String GUEST = "<p id=\"greeting\">Hello, guest</p>";

	/**
	 * Logs in through the connect service with an account, a group and a matching signature; the
	 * later requests on this client are then treated as that user.
	 */
	private static WebClient loggedIn() throws Exception {
		WebClient client = new WebClient();
		client.post("/services/connect", "account", "user01", "group", "group01", "signature", WebClient.signature("user01", "group01"),
				"argument", "application=example,service=greeting", "referrer", "/services/result.jsp");
		return client;
	}

	private static String order(WebClient client) throws Exception {
		// The send action's URL holds a token, so it is taken from the order page's form before
		// posting.
		Matcher m = Pattern.compile("action=\"(/action/send/[^\"]+)\"").matcher(client.get("/start/sample/order/begin.do").body);
		assertTrue(m.find());
		return client.post(m.group(1), "code", "ABC", "name", "Taro", "quantity", "2").body;
	}

	@Test
	public void presentationServiceGreetsTheLoginUserThroughTheEvent() throws Exception {
		String body = order(loggedIn());
		assertTrue(body, body.contains(USER) && body.contains("Taro ordered 2 x ABC."));
		assertTrue(order(new WebClient()).contains(GUEST));
	}

	@Test
	public void helperBeanOfAJspDispatchesTheEvent() throws Exception {
		assertTrue(loggedIn().get("/greeting.jsp").body.contains(USER));
		assertTrue(new WebClient().get("/greeting.jsp").body.contains(GUEST));
	}

	@Test
	public void cacheConditionCachesTheWelcomePageForGuestsOnly() throws Exception {
		String path = "/cached/welcome.jsp?test=" + System.nanoTime();
		WebClient.Page first = new WebClient().get(path);
		WebClient.Page second = new WebClient().get(path);
		assertTrue(first.body, first.body.contains(GUEST));
		// Two separate guest clients see the same run header, so the second page came from the
		// cache.
		assertEquals(first.header("X-Welcome-Run"), second.header("X-Welcome-Run"));

		WebClient user = loggedIn();
		WebClient.Page mine = user.get(path);
		assertTrue(mine.body, mine.body.contains(USER));
		assertNotEquals(mine.header("X-Welcome-Run"), user.get(path).header("X-Welcome-Run"));
	}
}
