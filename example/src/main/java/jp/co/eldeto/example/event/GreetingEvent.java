package jp.co.eldeto.example.event;

import jp.co.eldeto.framework.base.event.Event;

/** The example's event: besides the login user and group, it carries the greeting word to use. */
public class GreetingEvent extends Event {
	private String greeting = "Hello";

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
}
