/*
 * Tests that ServiceServlet forwards each kind of exception to its own error page. Controller is
 * the service configured as test.svc, and its "fail" parameter chooses which exception it throws.
 * forwardsWhen runs one request through a freshly initialized servlet and returns the paths the
 * fake dispatcher was asked to forward to.
 */
package jp.co.eldeto.framework.base.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

import org.junit.Test;

public class ServiceServletTest {

	/** The test service (ServiceConfig test.svc): fails as its "fail" parameter says. */
	public static class Controller implements ServiceController {
		private HttpServletRequest request;
		private HttpServletResponse response;

		public void setRequest(HttpServletRequest request) { this.request = request; }
		public HttpServletRequest getRequest() { return request; }
		public void setResponse(HttpServletResponse response) { this.response = response; }
		public HttpServletResponse getResponse() { return response; }

		/**
		 * fail=request throws in check, before service is reached.
		 */
		public void check() throws RequestException, SystemException {
			if ("request".equals(request.getParameter("fail"))) {
				throw new RequestException("bad input");
			}
		}

		public ServiceResult service() throws SystemException, ApplicationException {
			if ("application".equals(request.getParameter("fail"))) {
				throw new ApplicationException("refused");
			}
			// Every other value, including "system", ends in SystemException, so service never
			// returns a result.
			throw new SystemException("broken");
		}
	}

	private static List<String> forwardsWhen(String fail) throws Exception {
		List<String> forwards = new ArrayList<>();
		ServiceServlet servlet = new ServiceServlet();
		// The servlet is initialized without a ServletConfig.
		servlet.init(null);
		// No response is passed; forwards are recorded through the fake request's dispatcher.
		servlet.execute(ServletFakes.request(forwards, "application", "test", "service", "svc", "fail", fail), null);
		return forwards;
	}

	@Test
	public void eachKindOfExceptionForwardsToItsOwnErrorPage() throws Exception {
		// RequestException goes to the input page, ApplicationException to the service page and
		// SystemException to the system page, each with exactly one forward.
		assertEquals(Arrays.asList("/input.jsp"), forwardsWhen("request"));
		assertEquals(Arrays.asList("/service.jsp"), forwardsWhen("application"));
		assertEquals(Arrays.asList("/system.jsp"), forwardsWhen("system"));
	}
}
