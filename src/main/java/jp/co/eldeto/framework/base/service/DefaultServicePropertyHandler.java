/*
 * Reads the service framework's settings from a ResourceBundle named by the bundle parameter, or
 * ServiceConfig by default. Plain settings and cache rules come from the bundle loaded in init.
 * The next page and the three error pages reload the bundle for the caller's Locale on each call,
 * so their paths can differ by locale. Error pages first try the key with the exception class name
 * appended, then the plain key. A required key that is missing becomes a ServicePropertyException
 * naming that key.
 */
package jp.co.eldeto.framework.base.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyManager;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * サービスプロパティハンドラのデフォルト実装です。<br>
 * bundle パラメータで指定するリソースバンドル(デフォルトは ServiceConfig)から設定値を読み出します。<br>
 * &lt;application&gt;.&lt;service&gt;.controller / .transition / .next.page / .error.page.input|service|system
 * (末尾に .&lt;例外クラス名&gt; を付けたキーが優先)、
 * cache.rule.&lt;n&gt;.condition / .cache / .condition.param.&lt;name&gt; / .cache.param.&lt;name&gt; (n = 1, 2, ...)。
 * ページのパスはロケールごとのリソースバンドルから読み出します。
 */
public class DefaultServicePropertyHandler implements ServicePropertyHandler {

	public static final String DEFAULT_BUNDLE_NAME = "ServiceConfig";
	public static final String DEFAULT_BUNDLE_NAME_PARAM = "bundle";

	/**
	 * Kept beside bundle because the page lookups load the bundle again by this name for each
	 * locale.
	 */
	private String bundleName = null;
	private ResourceBundle bundle = null;

	/**
	 * プロパティハンドラを初期化します。
	 */
	public void init( PropertyParam[] params ) throws PropertyHandlerException {
		// Reset first, so calling init again without a bundle parameter returns to the default
		// instead of keeping the earlier name.
		bundleName = null;
		if ( params != null ) {
			for ( int i = 0; i < params.length; i++ ) {
				if ( params[i].getName().equals(DEFAULT_BUNDLE_NAME_PARAM) ) {
					bundleName = params[i].getValue();
				}
			}
		}

		if ( bundleName == null ) {
			bundleName = DEFAULT_BUNDLE_NAME;
		}

		// Loaded for the default locale; only the page path lookups read any other instance.
		bundle = ResourceBundle.getBundle(bundleName);
	}

	public String getApplicationParamName() throws ServicePropertyException {
		return getString(bundle, "application.param");
	}

	public String getServiceParamName() throws ServicePropertyException {
		return getString(bundle, "service.param");
	}

	public String getServiceServletPath() throws ServicePropertyException {
		return getString(bundle, "servlet.path");
	}

	public String getClientEncoding() throws ServicePropertyException {
		return getString(bundle, "client.encoding");
	}

	public String getServiceControllerName(String application, String service) throws ServicePropertyException {
		return getString(bundle, application + "." + service + ".controller");
	}

	public String getTransitionName(String application, String service) throws ServicePropertyException {
		return getString(bundle, application + "." + service + ".transition");
	}

	public String getNextPagePath(String application, String service, Locale locale) throws ServicePropertyException {
		return getString(ResourceBundle.getBundle(bundleName, locale), application + "." + service + ".next.page");
	}

	public String getInputErrorPagePath(String application, String service, String exceptionClassName, Locale locale) throws ServicePropertyException {
		return getErrorPagePath(application + "." + service + ".error.page.input", exceptionClassName, locale);
	}

	public String getServiceErrorPagePath(String application, String service, String exceptionClassName, Locale locale) throws ServicePropertyException {
		return getErrorPagePath(application + "." + service + ".error.page.service", exceptionClassName, locale);
	}

	public String getSystemErrorPagePath(String application, String service, String exceptionClassName, Locale locale) throws ServicePropertyException {
		return getErrorPagePath(application + "." + service + ".error.page.system", exceptionClassName, locale);
	}

	/**
	 * cache.rule.1 から番号順に、condition が定義されている間だけ読み出します。
	 */
	public CacheRuleInfo[] getCacheRuleInfos() throws ServicePropertyException {
		// Rules are read from 1 upward and the loop stops at the first number with no condition,
		// so a gap ends the list: with rules 1, 2 and 4, only 1 and 2 are returned.
		List rules = new ArrayList();
		for ( int n = 1; ; n++ ) {
			String prefix = "cache.rule." + n + ".";
			CacheRuleInfo info = new CacheRuleInfo();
			try {
				info.setCondition(bundle.getString(prefix + "condition"));
			} catch ( MissingResourceException e ) {
				break;
			}
			// Once a rule has a condition, its cache key is required, and a missing one throws.
			info.setCache(getString(bundle, prefix + "cache"));
			info.setConditionParameters(PropertyManager.getParams(bundle, prefix + "condition.param.", PropertyParam.class));
			info.setCacheParameters(PropertyManager.getParams(bundle, prefix + "cache.param.", PropertyParam.class));
			rules.add(info);
		}
		// When cache.rule.1.condition is absent, the result is an empty array, not null.
		return (CacheRuleInfo[])rules.toArray(new CacheRuleInfo[rules.size()]);
	}

	/**
	 * 例外クラス名を付けたキーを優先して、エラーページのパスを読み出します。
	 */
	private String getErrorPagePath(String key, String exceptionClassName, Locale locale) throws ServicePropertyException {
		// For example, with key app.svc.error.page.input and class Foo,
		// app.svc.error.page.input.Foo is tried first, then app.svc.error.page.input; only a miss
		// on both throws.
		ResourceBundle pages = ResourceBundle.getBundle(bundleName, locale);
		try {
			// A null exceptionClassName makes the key end in .null, which then falls back to the
			// plain key unless that key happens to exist.
			return pages.getString(key + "." + exceptionClassName);
		} catch ( MissingResourceException e ) {
			return getString(pages, key);
		}
	}

	private String getString(ResourceBundle from, String key) throws ServicePropertyException {
		try {
			return from.getString(key);
		} catch ( MissingResourceException e ) {
			// The missing key is appended to the message, and the MissingResourceException is kept
			// as the cause.
			throw new ServicePropertyException(ServiceManager.getMessage("DefaultServicePropertyHandler.FailedToGetProperty") + " : " + key, e);
		}
	}
}
