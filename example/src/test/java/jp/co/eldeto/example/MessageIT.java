/*
 * Checks over HTTP that /message shows the stored text for a known code, and an empty message
 * paragraph for an unknown code.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageIT {

	@Test
	public void storedMessageOfTheGroupOrEmpty() throws Exception {
		WebClient client = new WebClient();
		assertTrue(client.get("/message?code=E001").body.contains("<p id=\"message\">The quantity must be a number.</p>"));
		assertTrue(client.get("/message?code=E999").body.contains("<p id=\"message\"></p>"));
	}
}
