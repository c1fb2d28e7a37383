/*
 * Drives the order flow's start page and checks the HTML the imart tags write. The frame tags must
 * appear once each and in order, and a form and button must post to the tokened send action. A
 * link must carry its parameters, and the catalog sub panel must render its own view and actions.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The order flow's pages, written with the imart tags. */
public class JspTagsIT {

	private final WebClient client = new WebClient();

	private String start() throws Exception {
		WebClient.Page page = client.get("/start/sample/order/begin.do");
		assertEquals(page.body, 200, page.status);
		return page.body;
	}

	private static Matcher find(String regex, String body) {
		Matcher m = Pattern.compile(regex).matcher(body);
		assertTrue(regex + " in " + body, m.find());
		return m;
	}

	/**
	 * Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
	 * the number of occurrences. For example, "a<X>b<X>" split on "<X>" gives three pieces, hence
	 * two occurrences.
	 */
	private static int count(String body, String text) {
		return body.split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void pageWithSubPanelRendersEachFrameTagOnce() throws Exception {
		String body = start();
		String[] order = {"<!DOCTYPE HTML", "<HTML>", "<HEAD>", "function im_checkClicked()", "<TITLE>Order</TITLE>",
			"</HEAD>", "<BODY>", "</FORM>", "<h2>Catalog</h2>", "</BODY>", "</HTML>"};
		assertTrue(body, body.trim().startsWith(order[0]));
		// Each marker must occur exactly once and after the one before it, so a doubled HEAD or a
		// title outside the head fails.
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], 1, count(body, order[i]));
			assertTrue(order[i], i == 0 || body.indexOf(order[i - 1]) < body.indexOf(order[i]));
		}
		// The ordered list matches only the full title element; this check also catches a second
		// TITLE with other text.
		assertEquals(body, 1, count(body, "<TITLE>"));
	}

	@Test
	public void formAndSubmitPostTheFormToTheActionWithTheToken() throws Exception {
		String body = start();
		// The URL ends in .do and may carry a query; the button's onClick must set exactly that
		// URL, quoted as &#39;.
		String url = find("<FORM action=\"(/action/send/[^/\"]+\\.do[^\"]*)\" method=\"post\" name=\"order\">", body).group(1);
		assertTrue(body, body.contains("<INPUT type=\"button\" name=\"orderButton\" value=\"Order\" onClick=\"if(im_checkClicked()){ "
			+ "var action=document.order.action; document.order.action=&#39;" + url + "&#39;; document.order.submit(); "));
		assertTrue("form object bound", body.contains("name=\"quantity\" value=\"1\""));
		WebClient.Page page = client.post(url, "code", "ABC", "name", "Taro", "quantity", "2");
		assertTrue(page.body, page.body.contains("<h1>Order accepted</h1>") && page.body.contains("Taro ordered 2 x ABC."));
	}

	@Test
	public void linkCarriesItsParamsAndMovesTheFlowOn() throws Exception {
		String href = find("<A href=\"(/action/quick/[^/\"?]+\\?code=XYZ&amp;name=Catalog\\+guest&amp;quantity=1)\">Order one now</A>",
			start()).group(1);
		// The page writes the separators as &amp;, so they are turned back into & before the
		// request is sent.
		WebClient.Page page = client.get(href.replace("&amp;", "&"));
		assertTrue(page.body, page.body.contains("<h1>Order accepted</h1>") && page.body.contains("Catalog guest ordered 1 x XYZ."));
	}

	@Test
	public void subPanelShowsItsViewAndResolvesItsActionsUnderItsPath() throws Exception {
		String body = start();
		String catalog = body.substring(body.indexOf("<h2>Catalog</h2>"));
		assertTrue(catalog, catalog.contains("<li>ABC: 120 each.") && catalog.contains("<li>XYZ: 250 each."));
		// "quick" is an action point of the catalog panel only (panel path //catalog), not of the top panel
		String token = find("/action/send/([^/\"]+?)\\.do", body).group(1);
		assertEquals(catalog, 2, count(catalog, "<A href=\"/action/quick/" + token + ".do"));
	}
}
