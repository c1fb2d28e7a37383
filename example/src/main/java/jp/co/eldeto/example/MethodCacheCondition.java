package jp.co.eldeto.example;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import jp.co.eldeto.framework.base.service.CacheCondition;
import jp.co.eldeto.framework.base.service.CacheException;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * Caches the requests made with the HTTP method named by the "method" parameter (e.g. GET); with
 * a "page" parameter (a servlet path), only the requests for that page.
 */
public class MethodCacheCondition implements CacheCondition {

	private String method;
	private String page;

	public void init(PropertyParam[] params) throws CacheException {
		for (int i = 0; params != null && i < params.length; i++) {
			if (params[i].getName().equals("method")) {
				method = params[i].getValue();
			} else if (params[i].getName().equals("page")) {
				page = params[i].getValue();
			}
		}
		if (method == null) {
			throw new CacheException("the cache condition has no method parameter");
		}
	}

	public void destroy() {
	}

	public boolean isMatch(ServletRequest request, ServletResponse response) {
		return method.equalsIgnoreCase(((HttpServletRequest)request).getMethod())
				&& (page == null || page.equals(((HttpServletRequest)request).getServletPath()));
	}
}
