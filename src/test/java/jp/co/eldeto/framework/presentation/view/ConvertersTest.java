/*
 * Tests the presentation layer's converters against hand-built requests. SimpleControllerConverter
 * fills a Form from request parameters, and three view converters fill a View from a service
 * result, a request attribute or the session. request() builds reflection proxies for a request
 * and its session that answer only a few methods. info() wraps that request and a result in a
 * RequestInfo. Each converter gets its config through init before convert is called.
 */
package jp.co.eldeto.framework.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.controller.ControllerConverterException;
import jp.co.eldeto.framework.presentation.controller.ControllerObject;
import jp.co.eldeto.framework.presentation.controller.SimpleControllerConverter;
import jp.co.eldeto.framework.presentation.system.controller.ControllerConverterConfigImpl;
import jp.co.eldeto.framework.presentation.system.view.ViewConverterConfigImpl;
import jp.co.eldeto.framework.system.exception.SystemException;

import org.junit.Test;

public class ConvertersTest {

	/**
	 * Its indexed property has exactly three slots, so indexes 0 to 2 are usable and a slot no
	 * parameter value reaches stays null.
	 */
	public static class Form implements ControllerObject {
		private String name;
		private final String[] items = new String[3];
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getItems(int i) { return items[i]; }
		public void setItems(int i, String item) { items[i] = item; }
	}

	/**
	 * Its getters return fixed values; getSecret has no matching property on View, so it has
	 * nowhere to be copied.
	 */
	public static class Result implements ServiceResult {
		public String getName() { return "Taro"; }
		public int getTotal() { return 360; }
		public String getSecret() { return "not copied"; }
	}

	/**
	 * name and total match Result's getters, while id is expected only from the session converter,
	 * whose session answers getId with "s-1".
	 */
	public static class View extends SimplePanelBasedViewObject {
		private String name;
		private int total;
		private String id;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getTotal() { return total; }
		public void setTotal(int total) { this.total = total; }
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
	}

	/** A request (and its session) answering from the given parameters and attributes. */
	private static HttpServletRequest request(final Map<String, String[]> params, final Map<String, Object> attributes) {
		// int-returning methods get 0 because a proxy returning null for a primitive return type
		// throws NullPointerException; every other method gets null.
		final HttpSession session = (HttpSession)Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
			new Class[] {HttpSession.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					return m.getName().equals("getId") ? "s-1" : m.getReturnType() == int.class ? 0 : null;
				}
			});
		// The view test passes null params and the controller test passes null attributes, so a
		// call reading the other map would throw NullPointerException.
		return (HttpServletRequest)Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
			new Class[] {HttpServletRequest.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					String name = m.getName();
					// With a LinkedHashMap the names come in insertion order, making conversion
					// order repeatable.
					if (name.equals("getParameterNames")) return Collections.enumeration(params.keySet());
					// args[0] is the parameter name; an absent name yields null.
					if (name.equals("getParameterValues")) return params.get(args[0]);
					if (name.equals("getAttribute")) return attributes.get(args[0]);
					if (name.equals("getSession")) return session;
					return null;
				}
			});
	}

	/**
	 * Only the request and the result are supplied; every other getter returns null.
	 */
	private static RequestInfo info(final HttpServletRequest request, final ServiceResult result) {
		return new RequestInfo() {
			public HttpServletRequest getRequest() { return request; }
			public HttpServletResponse getResponse() { return null; }
			public ControllerObject getControllerObject() { return null; }
			public ViewObject getViewObject() { return null; }
			public ServiceResult getResult() { return result; }
			public Throwable getThrowable() { return null; }
		};
	}

	/**
	 * A fresh config names View as the destination and passes source, the attribute name for
	 * RequestViewConverter and null for the others.
	 */
	private static View convert(ViewConverter converter, RequestInfo info, String source) throws Exception {
		ViewConverterConfigImpl config = new ViewConverterConfigImpl();
		config.setInitParameter("destination", View.class.getName());
		config.setInitParameter("source", source);
		converter.init(config);
		return (View)converter.convert(info);
	}

	@Test
	public void simpleControllerConverterFillsPlainAndIndexedProperties() throws Exception {
		Map<String, String[]> params = new LinkedHashMap<String, String[]>();
		params.put("name", new String[] {"Taro"});
		params.put("items", new String[] {"a", "b"});
		// "unknown" matches no Form property and "class" would reach Object's getClass; the test
		// expects both to be skipped without error.
		params.put("unknown", new String[] {"x"});
		params.put("class", new String[] {"x"});
		SimpleControllerConverter converter = new SimpleControllerConverter();
		ControllerConverterConfigImpl config = new ControllerConverterConfigImpl();
		config.setInitParameter("object", Form.class.getName());
		converter.init(config);
		// The controller converter is given no attributes and no result, only parameters.
		Form form = (Form)converter.convert(info(request(params, null), null));
		assertEquals("Taro", form.getName());
		assertEquals("a", form.getItems(0));
		assertEquals("b", form.getItems(1));
		// Only two item values were sent, so the third slot is left untouched.
		assertNull(form.getItems(2));

		// One init serves repeated conversions: the next convert builds its Form from the changed
		// parameters.
		params.put("items", new String[] {"c"});
		assertEquals("c", ((Form)converter.convert(info(request(params, null), null))).getItems(0));
		// Two values for the plain property name must make convert throw ServletException.
		params.put("name", new String[] {"Taro", "Jiro"});
		try {
			converter.convert(info(request(params, null), null));
			fail();
		} catch (ServletException expected) {
		}

		// An empty object class name must be rejected already at init.
		config.setInitParameter("object", "");
		try {
			converter.init(config);
			fail();
		} catch (ControllerConverterException expected) {
		}
	}

	@Test
	public void viewConvertersCopyTheSourcesPropertiesTheViewCanSet() throws Exception {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("order", new Result());
		HttpServletRequest request = request(null, attributes);

		View view = convert(new ServiceResultViewConverter(), info(request, new Result()), null);
		assertEquals("Taro", view.getName());
		assertEquals(360, view.getTotal());

		// The source "order" names the request attribute holding a Result, giving the same values
		// as the result converter.
		view = convert(new RequestViewConverter(), info(request, null), "order");
		assertEquals("Taro", view.getName());
		assertEquals(360, view.getTotal());
		// An attribute that is absent and a source that is null must both throw SystemException;
		// fail(source) reports which case slipped through.
		for (String source : new String[] {"missing", null}) {
			try {
				convert(new RequestViewConverter(), info(request, null), source);
				fail(source);
			} catch (SystemException expected) {
			}
		}

		// Only id is expected to be filled, with the session ID "s-1"; name stays null.
		view = convert(new SessionViewConverter(), info(request, null), null);
		assertEquals("s-1", view.getId());
		assertNull(view.getName());
	}
}
