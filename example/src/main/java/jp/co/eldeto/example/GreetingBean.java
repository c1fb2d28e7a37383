package jp.co.eldeto.example;

import jp.co.eldeto.example.event.GreetingResult;
import jp.co.eldeto.framework.base.web.bean.HelperBean;
import jp.co.eldeto.framework.base.web.bean.HelperBeanException;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * The helper bean of greeting.jsp and cached/welcome.jsp: greets the login user (or a guest)
 * through the greeting event. The page sets its request before asking for the message.
 */
public class GreetingBean extends HelperBean {

	public GreetingBean() throws HelperBeanException {
		super();
	}

	public String getMessage() throws SystemException, ApplicationException {
		return ((GreetingResult)dispatchEvent(createEvent("example", "greeting"))).getMessage();
	}
}
