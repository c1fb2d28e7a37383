/*
 * A fresh client with no session asks for a secured page and gets status 200 with the session
 * error page, not an error status.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionFilterIT {

	@Test
	public void requestWithoutLoginShowsSessionErrorPage() throws Exception {
		WebClient.Page page = new WebClient().get("/secure/index.jsp");
		assertEquals(200, page.status);
		assertTrue(page.body, page.body.contains("Session error"));
	}
}
