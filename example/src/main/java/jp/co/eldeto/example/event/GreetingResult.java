package jp.co.eldeto.example.event;

import jp.co.eldeto.framework.base.event.EventResult;

/** What GreetingListener returns: the greeting text and whether it was for a guest. */
public class GreetingResult implements EventResult {
	private final String message;
	private final boolean guest;

	public GreetingResult(String message, boolean guest) {
		this.message = message;
		this.guest = guest;
	}

	public String getMessage() {
		return message;
	}

	public boolean isGuest() {
		return guest;
	}
}
