package jp.co.eldeto.example;

import jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject;

/**
 * The input page's view, filled from the HTTP session by SessionViewConverter. It carries the
 * order form's initial values (form object "order") and the view of its sub panel "catalog".
 */
public class SessionView extends SimplePanelBasedViewObject {

	private int maxInactiveInterval;

	public SessionView() {
		OrderForm form = new OrderForm();
		form.setQuantity("1");
		setFormObject("order", form);
		setSubPanelViewObject("catalog", new CatalogView());
	}

	/** seconds the session (and so the form) stays valid without a request */
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	public void setMaxInactiveInterval(int maxInactiveInterval) {
		this.maxInactiveInterval = maxInactiveInterval;
	}
}
