package jp.co.eldeto.example;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.service.RequestException;
import jp.co.eldeto.framework.base.service.ServiceController;
import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * The example's service: greets the user named by the "name" parameter and keeps the greeting in
 * the session, where the referrer page shows it.
 */
public class GreetingService implements ServiceController {

	/** Session key of the greeting. */
	public static final String GREETING_KEY = "jp.co.eldeto.example.greeting";

	private HttpServletRequest request;
	private HttpServletResponse response;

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

	/** A missing or blank name is an input error. */
	public void check() throws RequestException, SystemException {
		String name = request.getParameter("name");
		if (name == null || name.trim().length() == 0) {
			throw new RequestException("name is required");
		}
	}

	public ServiceResult service() throws SystemException, ApplicationException {
		SessionManager.getSessionManager().getSessionObject(request)
			.setAttribute(GREETING_KEY, "Hello, " + request.getParameter("name").trim());
		return null;
	}
}
