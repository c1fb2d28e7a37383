package jp.co.eldeto.example;

import java.util.HashMap;
import java.util.Map;

import jp.co.eldeto.example.event.GreetingResult;
import jp.co.eldeto.framework.base.service.RequestException;
import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.service.PresentationServiceController;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Prices an order from a small catalog and greets the customer through the greeting event, which
 * carries the login user and group. An unknown item code is an ApplicationException; the code
 * "SYS" stands for a back end that is down and gives a SystemException.
 */
public class OrderService extends PresentationServiceController {

	static final Map<String, Integer> PRICES = new HashMap<String, Integer>();
	static {
		PRICES.put("ABC", 120);
		PRICES.put("XYZ", 250);
	}

	private OrderForm form;

	public void check() throws RequestException, SystemException {
		RequestInfo info = getRequestInfo();
		if (info == null || !(info.getControllerObject() instanceof OrderForm)) {
			throw new RequestException("The request carries no order form.");
		}
		form = (OrderForm)info.getControllerObject();
	}

	public ServiceResult service() throws SystemException, ApplicationException {
		if ("SYS".equals(form.getCode())) {
			throw new SystemException("The order system is not available.");
		}
		Integer price = PRICES.get(form.getCode());
		if (price == null) {
			throw new ApplicationException("No item has the code " + form.getCode() + ".");
		}
		int quantity = Integer.parseInt(form.getQuantity());
		GreetingResult greeting = (GreetingResult)dispatchEvent(createEvent("example", "greeting"));
		OrderResult result = new OrderResult(form.getCode(), form.getName(), quantity, price * quantity,
				greeting.getMessage());
		getRequest().setAttribute("order", result);
		return result;
	}
}
