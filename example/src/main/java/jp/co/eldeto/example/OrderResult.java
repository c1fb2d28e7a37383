package jp.co.eldeto.example;

import jp.co.eldeto.framework.base.service.ServiceResult;

/**
 * An accepted order, with the greeting for the customer. OrderService returns it as its
 * ServiceResult and also puts it on the request under "order" (RequestViewConverter reads it
 * from there).
 */
public class OrderResult implements ServiceResult {

	private final String code;
	private final String name;
	private final int quantity;
	private final int total;
	private final String greeting;

	public OrderResult(String code, String name, int quantity, int total, String greeting) {
		this.code = code;
		this.name = name;
		this.quantity = quantity;
		this.total = total;
		this.greeting = greeting;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getTotal() {
		return total;
	}

	public String getGreeting() {
		return greeting;
	}
}
