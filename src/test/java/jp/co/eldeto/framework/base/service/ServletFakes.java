package jp.co.eldeto.framework.base.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Proxies standing in for the servlet container in the unit tests. */
final class ServletFakes {

	/** A request with the given parameters (name, value, ...); the paths it forwards to are added to forwards. */
	static HttpServletRequest request(final List<String> forwards, String... nameValues) {
		final Map<String, String> params = new HashMap<>();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put(nameValues[i], nameValues[i + 1]);
		}
		final String[] encoding = {null};
		return proxy(HttpServletRequest.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getParameter": return params.get(a[0]);
			case "getCharacterEncoding": return encoding[0];
			case "setCharacterEncoding": encoding[0] = (String)a[0]; return null;
			case "getLocale": return Locale.ROOT;
			case "getRequestDispatcher":
				return proxy(RequestDispatcher.class, (p2, m2, a2) -> forwards.add((String)a[0]));
			default: throw new UnsupportedOperationException(m.getName());
			}
		});
	}

	/** A response that records each call as "name(arg, ...)". */
	static HttpServletResponse recorder(final List<String> calls) {
		return proxy(HttpServletResponse.class, (p, m, a) -> {
			List<String> args = new ArrayList<>();
			for (Object arg : a == null ? new Object[0] : a) {
				args.add(String.valueOf(arg));
			}
			calls.add(m.getName() + "(" + String.join(", ", args) + ")");
			return null;
		});
	}

	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
	}
}
