package jp.co.eldeto.example;

import java.io.IOException;

import javax.servlet.ServletException;

import jp.co.eldeto.framework.base.service.IntramartPageBaseTransition;
import jp.co.eldeto.framework.base.service.RequestException;
import jp.co.eldeto.framework.base.service.ServicePropertyException;
import jp.co.eldeto.framework.base.service.TransitionException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Forwards to the service's next page, which shows what the service put on the request, instead
 * of posting back to a referrer. The input and system error pages find the error under
 * ERROR_ATTRIBUTE.
 */
public class ForwardTransition extends IntramartPageBaseTransition {

	public static final String ERROR_ATTRIBUTE = "jp.co.eldeto.example.error";

	public String getInputErrorPage(RequestException e) throws ServicePropertyException, TransitionException {
		getRequest().setAttribute(ERROR_ATTRIBUTE, e);
		return super.getInputErrorPage(e);
	}

	public String getSystemErrorPage(Exception e) throws ServicePropertyException, TransitionException {
		getRequest().setAttribute(ERROR_ATTRIBUTE, e);
		return super.getSystemErrorPage(e);
	}

	public void transfer() throws SystemException {
		try {
			getRequest().getRequestDispatcher(getNextPage()).forward(getRequest(), getResponse());
		} catch (ServletException e) {
			throw new SystemException(e.getMessage(), e);
		} catch (IOException e) {
			throw new SystemException(e.getMessage(), e);
		}
	}
}
