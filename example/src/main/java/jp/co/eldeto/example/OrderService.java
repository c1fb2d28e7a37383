package jp.co.eldeto.example;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.service.RequestException;
import jp.co.eldeto.framework.base.service.ServiceController;
import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.presentation.PresentationServlet;
import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Prices an order from a small catalog. An unknown item code is an ApplicationException; the
 * code "SYS" stands for a back end that is down and gives a SystemException.
 */
public class OrderService implements ServiceController {

	static final Map<String, Integer> PRICES = new HashMap<String, Integer>();
	static {
		PRICES.put("ABC", 120);
		PRICES.put("XYZ", 250);
	}

	private HttpServletRequest request;
	private HttpServletResponse response;
	private OrderForm form;

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void check() throws RequestException, SystemException {
		RequestInfo info = (RequestInfo)request.getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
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
		OrderResult result = new OrderResult(form.getCode(), form.getName(), quantity, price * quantity);
		request.setAttribute("order", result);
		return result;
	}
}
