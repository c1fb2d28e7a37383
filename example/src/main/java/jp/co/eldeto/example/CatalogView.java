package jp.co.eldeto.example;

import java.util.Map;
import java.util.TreeMap;

import jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject;

/** The view of the input page's sub panel "catalog": the items and their prices. */
public class CatalogView extends SimplePanelBasedViewObject {

	private final TreeMap<String, Integer> items = new TreeMap<String, Integer>(OrderService.PRICES);

	public Map<String, Integer> getItems() {
		return items;
	}
}
