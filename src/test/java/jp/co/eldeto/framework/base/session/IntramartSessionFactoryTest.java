/*
 * Tests that SessionManager, configured with IntramartSessionFactory, keys session objects by the
 * HTTP session ID. A new request of the same session therefore sees earlier attributes, while a
 * different session does not. It also checks that SessionFilter chains a request only while its
 * session holds a login, and forwards to the session error page otherwise. fake() builds proxies
 * whose answers come from a map keyed by method name. `done` records, in order, what the filter
 * did.
 */
package jp.co.eldeto.framework.base.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/** Runs under the tests' SessionConfig, which names IntramartSessionFactory and an object key. */
public class IntramartSessionFactoryTest {

	/** what the filter did: "chain" or "forward <path>" */
	private final List<String> done = new ArrayList<String>();

	/**
	 * An answer that is a Function is applied to the call's arguments; any other answer is
	 * returned as is. Methods not in the map return null.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, Map<String, Object> answers) {
		return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
			Object answer = answers.get(method.getName());
			return answer instanceof java.util.function.Function ? ((java.util.function.Function<Object[], Object>)answer).apply(args) : answer;
		});
	}

	/** A new request of the HTTP session with the given ID, keeping its own attributes. */
	private static HttpServletRequest request(String sessionID) {
		// Each request gets its own attribute map, so nothing is shared between requests except
		// the session ID.
		Map<String, Object> attributes = new HashMap<String, Object>();
		Map<String, Object> answers = new HashMap<String, Object>();
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("getId", sessionID);
		answers.put("getSession", fake(HttpSession.class, session));
		answers.put("getAttribute", (java.util.function.Function<Object[], Object>)args -> attributes.get(args[0]));
		// Storing through setAttribute makes later getAttribute calls on the same request see the
		// value.
		answers.put("setAttribute", (java.util.function.Function<Object[], Object>)args -> attributes.put((String)args[0], args[1]));
		return fake(HttpServletRequest.class, answers);
	}

	private void filter(SessionFilter filter, ServletRequest request) throws Exception {
		filter.doFilter(request, null, (req, res) -> done.add("chain"));
	}

	@Test
	public void loginLivesInTheHostStoreAcrossRequests() throws Exception {
		Map<String, Object> dispatcher = new HashMap<String, Object>();
		Map<String, Object> context = new HashMap<String, Object>();
		Map<String, Object> config = new HashMap<String, Object>();
		// Every getRequestDispatcher call rebinds "forward" in the shared dispatcher map, so a
		// forward records the path that was most recently requested.
		context.put("getRequestDispatcher", (java.util.function.Function<Object[], Object>)args -> {
			dispatcher.put("forward", (java.util.function.Function<Object[], Object>)a -> done.add("forward " + args[0]));
			return fake(RequestDispatcher.class, dispatcher);
		});
		config.put("getServletContext", fake(ServletContext.class, context));
		SessionFilter filter = new SessionFilter();
		// The filter reaches the ServletContext through this config when it forwards.
		filter.init(fake(FilterConfig.class, config));

		SessionManager manager = SessionManager.getSessionManager();
		assertTrue(manager.getSessionFactory() instanceof IntramartSessionFactory);
		SessionObject login = manager.getSessionObject(request("host-1"));
		assertEquals("host-1", login.getSessionID());
		// The filter's first pass for host-1 chains once login.user and login.group are set.
		login.setAttribute("login.user", "u01");
		login.setAttribute("login.group", "g01");
		login.setAttribute("cart", "3 items");

		// A new request with the same session ID sees the cart set through the first one.
		SessionObject later = manager.getSessionObject(request("host-1"));
		assertEquals("3 items", later.getAttribute("cart"));
		// host-2 has a separate store, so the cart is absent there.
		assertNull(manager.getSessionObject(request("host-2")).getAttribute("cart"));
		filter(filter, request("host-1"));
		filter(filter, request("host-2"));
		// Clearing the session object removes the login, so the next host-1 request is forwarded.
		later.clear();
		filter(filter, request("host-1"));
		// The first host-1 request chains; the host-2 request and the cleared host-1 request are
		// both forwarded.
		assertEquals(java.util.Arrays.asList("chain", "forward /session-error.jsp", "forward /session-error.jsp"), done);
	}
}
