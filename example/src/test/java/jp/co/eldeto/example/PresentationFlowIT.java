/*
 * Runs the order flow end to end. Each order fetches /start/sample/order/begin.do, takes the
 * form's action URL from the page and posts code, name and quantity to it. Good input reaches an
 * accepted page, and the 20-item order reaches a bulk page instead. Bad input lists one item per
 * failing check, the codes QQQ and SYS reach the business and system error pages, and a second
 * post to an already used action URL gets status 500 naming TokenInvalidException.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class PresentationFlowIT {

	/**
	 * Group 1 is the whole action value, including any query string, and is used as the post
	 * target. Group 2 is the text between /action/send/ and .do, which the tests treat as the
	 * form's token.
	 */
	private static final Pattern ACTION = Pattern.compile("action=\"(/action/send/([^/\"]+?)\\.do[^\"]*)\"");

	/**
	 * JUnit creates a new instance for each test, so each test gets its own client, and that
	 * client's cookie keeps the start and the post of every order in one session.
	 */
	private final WebClient client = new WebClient();

	/** Starts the order flow and returns the form's action URL. */
	private Matcher start() throws Exception {
		WebClient.Page page = client.get("/start/sample/order/begin.do");
		assertEquals(200, page.status);
		assertTrue(page.body, page.body.contains("The form stays valid for 30 minutes."));
		// find stops at the first action attribute on the page that matches the pattern.
		Matcher m = ACTION.matcher(page.body);
		assertTrue(page.body, m.find());
		return m;
	}

	private WebClient.Page order(String code, String name, String quantity) throws Exception {
		// start runs again for every order, so each post uses a fresh form and token.
		return client.post(start().group(1), "code", code, "name", name, "quantity", quantity);
	}

	@Test
	public void startShowsTheFormWithAFreshToken() throws Exception {
		// Two starts in the same session must produce two different tokens.
		assertNotEquals(start().group(2), start().group(2));
	}

	@Test
	public void goodInputRunsTheServiceAndTheSelectorPicksTheReference() throws Exception {
		WebClient.Page page = order("ABC", "Taro", "3");
		assertTrue(page.body, page.body.contains("<h1>Order accepted</h1>"));
		// The totals imply prices of 360 / 3 = 120 for ABC and 5000 / 20 = 250 for XYZ.
		assertTrue(page.body, page.body.contains("Taro ordered 3 x ABC.") && page.body.contains("Total: 360"));
		page = order("XYZ", "Hanako", "20");
		assertTrue(page.body, page.body.contains("<h1>Bulk order accepted</h1>"));
		assertTrue(page.body, page.body.contains("Hanako ordered 20 x XYZ.") && page.body.contains("Total: 5000"));
	}

	@Test
	public void badInputListsEveryFailingValidator() throws Exception {
		WebClient.Page page = order("ab", "", "x");
		assertTrue(page.body, page.body.contains("<h1>Please correct the order</h1>"));
		assertTrue(page.body, page.body.contains("<li>The item code is three capital letters.</li>"));
		assertTrue(page.body, page.body.contains("<li>character length is below the minimum.</li>"));
		// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts the occurrences; the page must show the numeric message exactly twice.
		assertEquals(page.body, 2, page.body.split("<li>It is not a numerical value.</li>", -1).length - 1);
		page = order("ABC", "Taro", "100");
		assertTrue(page.body, page.body.contains("<li>numerical value is outside the range.</li>"));
	}

	@Test
	public void serviceErrorsEndOnTheirPagesAndAnUsedTokenIsRefused() throws Exception {
		WebClient.Page page = order("QQQ", "Taro", "1");
		assertTrue(page.body, page.body.contains("<h1>The order was not accepted</h1>"));
		assertTrue(page.body, page.body.contains("<li>No item has the code QQQ.</li>"));
		page = order("SYS", "Taro", "1");
		assertTrue(page.body, page.body.contains("<h1>System error</h1>"));
		assertTrue(page.body, page.body.contains("<li>The order system is not available.</li>"));

		// This URL is used twice on purpose: the first post is accepted with status 200, and the
		// second is refused.
		String used = start().group(1);
		assertEquals(200, client.post(used, "code", "ABC", "name", "Taro", "quantity", "1").status);
		page = client.post(used, "code", "ABC", "name", "Taro", "quantity", "1");
		assertEquals(500, page.status);
		assertTrue(page.body, page.body.contains("TokenInvalidException"));
	}
}
