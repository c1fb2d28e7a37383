/*
 * Tests PropertyManager's lookup of handlers by key. A known key gives one shared instance. An
 * unknown key, a configured class that cannot be found or a handler whose init fails raises
 * PropertyHandlerException naming the key.
 */
package jp.co.eldeto.framework.system.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jp.co.eldeto.framework.base.session.DefaultSessionPropertyHandler;

import org.junit.Test;

public class PropertyManagerTest {

	/**
	 * Runs one lookup and returns the exception it throws, failing the test when none is thrown.
	 */
	private static PropertyHandlerException failure(String key) throws Exception {
		try {
			PropertyManager.getPropertyManager().getPropertyHandler(key);
		} catch (PropertyHandlerException e) {
			return e;
		}
		fail("no exception for " + key);
		// fail throws AssertionError, so this return only satisfies Java's rule that the method
		// end in a return.
		return null;
	}

	@Test
	public void sameHandlerIsHandedOutEveryTime() throws Exception {
		PropertyManager manager = PropertyManager.getPropertyManager();
		PropertyHandler first = manager.getPropertyHandler("session");
		assertTrue(first instanceof DefaultSessionPropertyHandler);
		assertSame(first, PropertyManager.getPropertyManager().getPropertyHandler("session"));
	}

	@Test
	public void unknownKeyOrClassIsNamedInTheException() throws Exception {
		assertTrue(failure("nothing").getMessage().contains("nothing"));
		assertTrue(failure("missing-class").getMessage().contains("missing-class"));
	}

	@Test
	public void failingInitReceivesItsParamsAndIsWrapped() throws Exception {
		PropertyHandlerException e = failure("failing");
		assertTrue(e.getMessage().contains("failing"));
		// The wrapped cause carries FailingPropertyHandler's message, the name and value of its
		// first parameter, showing that init received the configured reason.
		assertEquals("reason=init refused", e.getException().getMessage());
	}
}
