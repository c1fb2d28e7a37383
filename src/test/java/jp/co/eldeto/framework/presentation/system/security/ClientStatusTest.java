/*
 * Tests ClientStatus window lookup. getWindow creates a window the first time a name is used and
 * returns that same window afterwards. getWindowByToken follows each window's current token, so a
 * replaced token no longer finds anything.
 */
package jp.co.eldeto.framework.presentation.system.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ClientStatusTest {

	@Test
	public void windowsAreFoundByNameAndByTheirCurrentToken() {
		ClientStatus client = new ClientStatus();
		Window top = client.getWindow(null, "_top");
		assertEquals("_top", top.getName());
		// Asking for the same name again gives the same instance.
		assertSame(top, client.getWindow(null, "_top"));
		Window other = client.getWindow(null, "sub");
		assertNotSame(top, other);

		assertNull(client.getWindowByToken("t1"));
		top.setToken("t1");
		other.setToken("t2");
		assertSame(top, client.getWindowByToken("t1"));
		assertSame(other, client.getWindowByToken("t2"));
		top.setToken("t3");
		// After t1 is replaced by t3, t1 finds nothing.
		assertNull(client.getWindowByToken("t1"));
		assertSame(top, client.getWindowByToken("t3"));
		// A null token matches no window.
		assertNull(client.getWindowByToken(null));
	}
}
