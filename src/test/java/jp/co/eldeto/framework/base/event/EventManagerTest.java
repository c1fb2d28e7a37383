/*
 * Tests EventManager's configuration-driven event creation and dispatch. createEvent builds the
 * event class configured for an application and key, and fills in the application, key, user and
 * group. dispatch finds the listener configured for the event and returns whatever that listener
 * returns. Failures in lookup or in creating the listener must be EventManagerException, with
 * messages naming the missing key or class. An ApplicationException thrown by the listener itself
 * must pass through unchanged. The tests rely on configured entries for the application "test".
 */
package jp.co.eldeto.framework.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import jp.co.eldeto.framework.system.exception.ApplicationException;

import org.junit.Test;

public class EventManagerTest {

	public static class EchoEvent extends Event {
	}

	/** Returns itself as the result, holding the event it was fired with. */
	public static class EchoListener implements EventListener, EventResult {
		/**
		 * Keeps the event it received. The listener returns itself as the result, so the test can
		 * cast the result back and compare the event.
		 */
		Event fired;

		public EventResult fire(Event event) {
			fired = event;
			return this;
		}
	}

	public static class RefusingListener implements EventListener {
		public EventResult fire(Event event) throws ApplicationException {
			// With the key "refuse", the message is "refused refuse", which the last test expects
			// word for word.
			throw new ApplicationException("refused " + event.getKey());
		}
	}

	/**
	 * Returns the exception that the call throws. If the call returns normally, the test fails, so
	 * the final return null is never reached.
	 */
	private static Exception failure(Callable<?> call) {
		try {
			call.call();
		} catch (Exception e) {
			return e;
		}
		fail("no exception");
		return null;
	}

	private static Event event(String application, String key) {
		Event event = new Event();
		event.setApplication(application);
		event.setKey(key);
		return event;
	}

	@Test
	public void createEventFillsTheConfiguredClassAndDispatchReturnsTheListenersResult() throws Exception {
		EventManager manager = EventManager.getEventManager();
		Event event = manager.createEvent("test", "echo", "user1", "group1");
		// The configured event class for test/echo is EchoEvent, and createEvent creates that
		// subclass rather than a plain Event.
		assertTrue(event instanceof EchoEvent);
		assertEquals("test echo user1 group1", event.getApplication() + " " + event.getKey() + " "
				+ event.getLoginUserID() + " " + event.getLoginGroupID());

		EventResult result = manager.dispatch(event);
		// The listener received the very event object that was dispatched.
		assertSame(event, ((EchoListener)result).fired);
	}

	@Test
	public void unknownNamesAndListenersThatCannotBeMadeAreManagerExceptions() throws Exception {
		final EventManager manager = EventManager.getEventManager();
		Exception e = failure(() -> manager.createEvent("nothing", "echo", "u", "g"));
		assertTrue(e instanceof EventManagerException);
		// The message names the lookup key built as application.key.event, here
		// "nothing.echo.event".
		assertTrue(e.getMessage(), e.getMessage().contains("nothing.echo.event"));

		e = failure(() -> manager.dispatch(event("test", "nothing")));
		assertTrue(e instanceof EventManagerException);
		// For a listener the lookup key is application.key.listener, here "test.nothing.listener".
		assertTrue(e.getMessage(), e.getMessage().contains("test.nothing.listener"));

		e = failure(() -> manager.dispatch(manager.createEvent("test", "missing-listener", "u", "g")));
		assertTrue(e instanceof EventManagerException);
		// The event for "missing-listener" can be created, but its configured listener class does
		// not exist, so the message names that class.
		assertTrue(e.getMessage(), e.getMessage().contains("jp.co.eldeto.NoSuchListener"));

		e = failure(() -> manager.dispatch(event("test", "not-listener")));
		assertTrue(e instanceof EventManagerException);
		// The configured class here is Event itself, which is not a listener, and the message
		// gives it as "class = ...".
		assertTrue(e.getMessage(), e.getMessage().contains("class = jp.co.eldeto.framework.base.event.Event"));
	}

	@Test
	public void listenersExceptionReachesTheCallerUnwrapped() throws Exception {
		final EventManager manager = EventManager.getEventManager();
		Exception e = failure(() -> manager.dispatch(event("test", "refuse")));
		// The listener's ApplicationException arrives as it was thrown, not wrapped in
		// EventManagerException.
		assertTrue(e instanceof ApplicationException);
		assertEquals("refused refuse", e.getMessage());
	}
}
