/*
 * Lets JSPs print any value: null becomes an empty string, and anything else becomes its toString,
 * HTML-escaped.
 */
package jp.co.eldeto.example;

import jp.co.eldeto.framework.base.service.IntramartConnectUtil;

/** Escapes text for the example's JSPs. */
public final class Html {

	private Html() {
	}

	public static String escape(Object value) {
		if (value == null) {
			return "";
		}
		return IntramartConnectUtil.escapeHtml(value.toString());
	}
}
