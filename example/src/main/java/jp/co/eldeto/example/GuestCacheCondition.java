package jp.co.eldeto.example;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import jp.co.eldeto.example.event.GreetingResult;
import jp.co.eldeto.framework.base.service.CacheException;
import jp.co.eldeto.framework.base.service.IntramartCacheCondition;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Caches the page named by the "page" parameter (a servlet path) for guests only: the greeting
 * event, made with the request's login user and group, tells whether the user is a guest.
 */
public class GuestCacheCondition extends IntramartCacheCondition {

	public boolean isMatch(ServletRequest request, ServletResponse response) throws CacheException {
		String page = null;
		for (int i = 0; params != null && i < params.length; i++) {
			if (params[i].getName().equals("page")) {
				page = params[i].getValue();
			}
		}
		if (!((HttpServletRequest)request).getServletPath().equals(page)) {
			return false;
		}
		try {
			return ((GreetingResult)dispatchEvent(createEvent("example", "greeting", request, response))).isGuest();
		} catch (SystemException e) {
			throw new CacheException(e.getMessage(), e);
		} catch (ApplicationException e) {
			throw new CacheException(e.getMessage(), e);
		}
	}
}
