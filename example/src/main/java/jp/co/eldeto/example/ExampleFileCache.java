/*
 * Locates one page's cached copy. init reads the "dir" parameter and derives a file name from the
 * current request's servlet path and query string. The path getters, isCached and cancel all build
 * on those two fields, so init must run first.
 */
package jp.co.eldeto.example;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import jp.co.eldeto.framework.base.service.CacheException;
import jp.co.eldeto.framework.base.service.FileCache;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * Keeps each page's body and headers in two files of the folder named by the "dir" parameter, one
 * pair per servlet path and query string.
 */
public class ExampleFileCache extends FileCache {

	private File dir;
	private String name;

	public void init(PropertyParam[] params) throws CacheException {
		for (int i = 0; params != null && i < params.length; i++) {
			if (params[i].getName().equals("dir")) {
				dir = new File(params[i].getValue());
			}
		}
		if (dir == null) {
			throw new CacheException("the cache has no dir parameter");
		}
		HttpServletRequest request = (HttpServletRequest)getRequest();
		String query = request.getQueryString();
		try {
			// URL-encoding flattens the path into one file name: /a.jsp?x=1 becomes
			// %2Fa.jsp%3Fx%3D1, so the body and headers go to %2Fa.jsp%3Fx%3D1.data and
			// %2Fa.jsp%3Fx%3D1.header.
			name = URLEncoder.encode(request.getServletPath() + (query == null ? "" : "?" + query), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new CacheException(e.getMessage(), e);
		}
	}

	public String getDataFilePath() {
		return new File(dir, name + ".data").getPath();
	}

	public String getHeaderFilePath() {
		return new File(dir, name + ".header").getPath();
	}

	public boolean isCached() {
		return new File(getDataFilePath()).exists();
	}

	public void cancel() {
		new File(getDataFilePath()).delete();
		new File(getHeaderFilePath()).delete();
	}
}
