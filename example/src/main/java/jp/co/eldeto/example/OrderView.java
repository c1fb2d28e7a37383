/*
 * Holds the accepted order for the result pages, with one getter and setter per OrderResult field.
 * Unlike in OrderForm, quantity and total are numbers here.
 */
package jp.co.eldeto.example;

import jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject;

/** The result pages' view, filled by ServiceResultViewConverter or RequestViewConverter. */
public class OrderView extends SimplePanelBasedViewObject {

	private String code;
	private String name;
	private int quantity;
	/**
	 * Price times quantity as OrderService computed it; for example, 2 of ABC at 120 gives 240.
	 */
	private int total;
	private String greeting;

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

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
}
