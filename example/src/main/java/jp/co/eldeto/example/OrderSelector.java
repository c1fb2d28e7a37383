/*
 * Picks the forward name for an accepted order by comparing its quantity with a limit read once
 * from the init parameter "limit".
 */
package jp.co.eldeto.example;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.forward.ForwardSelector;
import jp.co.eldeto.framework.presentation.forward.ForwardSelectorConfig;
import jp.co.eldeto.framework.presentation.forward.ForwardSelectorException;

/** Chooses "bulk" for more items than the init parameter "limit", "done" otherwise. */
public class OrderSelector implements ForwardSelector {

	private int limit;

	public void init(ForwardSelectorConfig config) throws ForwardSelectorException {
		limit = Integer.parseInt(config.getInitParameter("limit"));
	}

	public void destroy() {
	}

	public String getForwardReference(RequestInfo info) {
		OrderResult order = (OrderResult)info.getResult();
		// The comparison is strictly greater: with limit 10, a quantity of 10 gives "done" and 11
		// gives "bulk".
		return order.getQuantity() > limit ? "bulk" : "done";
	}
}
