/*
 * Checks that the cache filter replays a GET of /cached/clock.jsp with its stored body and
 * headers, while each POST runs the page again.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CacheFilterIT {

	private static int run(WebClient.Page page) {
		return Integer.parseInt(page.header("X-Clock-Run"));
	}

	@Test
	public void getIsStoredThenReplayedWithItsHeadersAndPostIsNeverCached() throws Exception {
		// A fresh query string each run gives a new cache key, so files left by earlier runs can't
		// answer the first GET.
		String path = "/cached/clock.jsp?test=" + System.nanoTime();
		WebClient client = new WebClient();
		WebClient.Page first = client.get(path);
		WebClient.Page second = client.get(path);
		assertTrue(first.body, first.body.contains("Page run " + run(first) + " at"));
		assertEquals(first.body, second.body);
		assertEquals(run(first), run(second));
		assertTrue(second.header("Content-Type").startsWith("text/html"));

		assertEquals(run(first) + 1, run(client.post(path)));
		assertEquals(run(first) + 2, run(client.post(path)));
	}
}
