/*
 * Holds code, name and quantity as raw request strings. OrderService later looks the code up in
 * its price table and parses the quantity, so nothing is checked or converted here.
 */
package jp.co.eldeto.example;

import jp.co.eldeto.framework.presentation.controller.ControllerObject;

/** The order form's input, filled from the request by SimpleControllerConverter. */
public class OrderForm implements ControllerObject {

	private String code;
	private String name;
	private String quantity;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
