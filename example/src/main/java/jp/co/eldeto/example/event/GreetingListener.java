package jp.co.eldeto.example.event;

import jp.co.eldeto.framework.base.event.Event;
import jp.co.eldeto.framework.base.event.EventListener;
import jp.co.eldeto.framework.base.event.EventResult;

/** Greets the event's login user and group; a user who is not logged in is greeted as a guest. */
public class GreetingListener implements EventListener {

	public EventResult fire(Event event) {
		GreetingEvent greeting = (GreetingEvent)event;
		if (event.getLoginUserID() == null) {
			return new GreetingResult(greeting.getGreeting() + ", guest", true);
		}
		return new GreetingResult(greeting.getGreeting() + ", " + event.getLoginUserID()
				+ " of " + event.getLoginGroupID(), false);
	}
}
