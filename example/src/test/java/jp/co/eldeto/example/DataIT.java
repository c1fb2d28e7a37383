/*
 * Checks the data layer end to end: the item service keeps a committed insert and drops a
 * rolled-back one, and the notice servlet shows text read from the file server.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataIT {

	private static final String ITEMS = "/services/run";

	@Test
	public void committedItemStaysAndRolledBackItemIsGone() throws Exception {
		WebClient client = new WebClient();
		assertTrue(client.post(ITEMS, "application", "example", "service", "item", "name", "pencil-kept", "end", "commit").body.contains("<li>pencil-kept</li>"));
		WebClient.Page page = client.post(ITEMS, "application", "example", "service", "item", "name", "pencil-dropped", "end", "rollback");
		assertFalse(page.body, page.body.contains("pencil-dropped"));
		// A later GET without a name only lists the items, so the committed row is seen from a
		// separate request.
		assertTrue(client.get(ITEMS + "?application=example&service=item").body.contains("<li>pencil-kept</li>"));
	}

	@Test
	public void noticeIsReadFromTheFileServer() throws Exception {
		WebClient.Page page = new WebClient().get("/notice");
		assertTrue(page.body, page.body.contains("Maintenance on Saturday from 10:00 to 12:00."));
	}
}
