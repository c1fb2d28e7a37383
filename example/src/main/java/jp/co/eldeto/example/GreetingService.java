package jp.co.eldeto.example;

import jp.co.eldeto.framework.base.service.RequestException;
import jp.co.eldeto.framework.base.service.ServiceControllerAdapter;
import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * The example's service: greets the user named by the "name" parameter and keeps the greeting in
 * the session, where the referrer page shows it.
 */
public class GreetingService extends ServiceControllerAdapter {

	/** Session key of the greeting. */
	public static final String GREETING_KEY = "jp.co.eldeto.example.greeting";

	/** A missing or blank name is an input error. */
	public void check() throws RequestException, SystemException {
		String name = getRequest().getParameter("name");
		if (name == null || name.trim().length() == 0) {
			throw new RequestException("name is required");
		}
	}

	public ServiceResult service() throws SystemException, ApplicationException {
		getSessionObject().setAttribute(GREETING_KEY, "Hello, " + getRequest().getParameter("name").trim());
		return null;
	}
}
