package jp.co.eldeto.example;

import jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject;

/** The input page's view, filled from the HTTP session by SessionViewConverter. */
public class SessionView extends SimplePanelBasedViewObject {

	private int maxInactiveInterval;

	/** seconds the session (and so the form) stays valid without a request */
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	public void setMaxInactiveInterval(int maxInactiveInterval) {
		this.maxInactiveInterval = maxInactiveInterval;
	}
}
