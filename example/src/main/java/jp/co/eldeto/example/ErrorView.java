package jp.co.eldeto.example;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject;

/** The error pages' view: the messages to show. */
public class ErrorView extends SimplePanelBasedViewObject {

	private final List<String> messages = new ArrayList<String>();

	public List<String> getMessages() {
		return messages;
	}
}
