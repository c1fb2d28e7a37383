/*
 * Keeps one shared instance per class loader that holds the service property handler and the cache
 * rules built from it. getServiceManager creates the instance on its first successful call. The
 * constructor first gets the PropertyManager and then the handler registered under the "service"
 * key, and wraps either failure in ServiceManagerException. getCacheRules builds its rules on the
 * first call and returns the same array afterwards. getMessage reads the package's i18n bundle and
 * is also used by ServiceServlet for its messages.
 */
package jp.co.eldeto.framework.base.service;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyManager;
import jp.co.eldeto.framework.system.property.PropertyManagerException;

/**
 * サービスマネージャ<BR>
 * サービスプロパティハンドラとキャッシュルールを保持する、プロセスに一つのインスタンスです。
 */
public class ServiceManager {
	/**
	 * Prefix that ServiceServlet puts in front of the messages it logs.
	 */
	static String LOG_HEAD = "[J2EE][Service]";
	/** プロパティ設定ファイルのサービスキー。 */
	public static final String SERVICE_PROPERTY_HANDLER_KEY = "service";

	/**
	 * Stays null if construction throws, so the next getServiceManager call tries again from the
	 * start; the synchronized getter keeps two threads from each building an instance.
	 */
	private static ServiceManager manager = null;

	private ServicePropertyHandler servicePropertyHandler;
	/** 最初の getCacheRules で生成されます。 */
	private CacheRule[] cacheRules = null;

	/**
	 * サービスマネージャを取得します。
	 * @return サービスマネージャ
	 * @throws ServiceManagerException プロパティマネージャまたはサービスプロパティハンドラを取得できません。
	 */
	public static synchronized ServiceManager getServiceManager() throws ServiceManagerException {
		if ( manager == null ) {
			manager = new ServiceManager();
		}
		return manager;
	}

	/**
	 * The property manager must be obtained before the handler, because the handler is looked up
	 * through it.
	 */
	private ServiceManager() throws ServiceManagerException {
		PropertyManager propertyManager = null;
		try {
			propertyManager = PropertyManager.getPropertyManager();
		} catch ( PropertyManagerException e ) {
			throw new ServiceManagerException(getMessage("ServiceManager.FailedToGetPropertyManager"), e);
		}

		try {
			// The cast is outside the catch, so a handler under this key that is not a
			// ServicePropertyHandler fails with ClassCastException rather than
			// ServiceManagerException.
			servicePropertyHandler = (ServicePropertyHandler)propertyManager.getPropertyHandler(SERVICE_PROPERTY_HANDLER_KEY);
		} catch ( PropertyHandlerException e ) {
			throw new ServiceManagerException(getMessage("ServiceManager.FailedToGetServicePropertyHandler") + " : " + SERVICE_PROPERTY_HANDLER_KEY, e);
		}
	}

	/**
	 * サービスプロパティハンドラを返します。
	 * @return サービスプロパティハンドラ
	 */
	public ServicePropertyHandler getServicePropertyHandler() {
		return servicePropertyHandler;
	}

	/**
	 * キャッシュルールを定義順に返します。
	 * 初回に、各ルールのキャッシュ条件を生成してそのパラメータで初期化します。
	 * @return キャッシュルール
	 * @throws ServicePropertyException キャッシュルールを読み出せません。
	 * @throws CacheException キャッシュ条件を生成または初期化できません。
	 */
	public synchronized CacheRule[] getCacheRules() throws ServicePropertyException, CacheException {
		// The method is synchronized, so concurrent first calls build the rules only once; with
		// two rule infos, for example, it builds two conditions in definition order and returns a
		// two-element array.
		if ( cacheRules == null ) {
			CacheRuleInfo[] infos = servicePropertyHandler.getCacheRuleInfos();
			CacheRule[] rules = new CacheRule[infos.length];
			for ( int i = 0; i < infos.length; i++ ) {
				CacheCondition condition = null;
				try {
					// The class named by the rule is loaded and created through its public
					// no-argument constructor; a missing class, a failed constructor or a class
					// that is not a CacheCondition all land in the catch and report the class
					// name.
					condition = (CacheCondition)Class.forName(infos[i].getCondition()).newInstance();
				} catch ( Exception e ) {
					throw new CacheException(getMessage("ServiceManager.CannotCreateCacheCondition") + " : " + infos[i].getCondition(), e);
				}
				// init is outside the try, so a CacheException from the condition itself
				// propagates unchanged.
				condition.init(infos[i].getConditionParameters());
				rules[i] = new CacheRule(condition, infos[i].getCache(), infos[i].getCacheParameters());
			}
			// The field is assigned only after every rule is built, so a failure partway leaves it
			// null and the next call rebuilds every rule.
			cacheRules = rules;
		}
		return cacheRules;
	}

	/**
	 * クライアントのロケールを返します。
	 * @param request リクエスト
	 * @param response レスポンス
	 * @return クライアントのロケール
	 */
	public Locale getLocale(HttpServletRequest request, HttpServletResponse response) {
		// The response is not consulted; the result is whatever the request reports, taken from
		// Accept-Language or the server default.
		return request.getLocale();
	}

	/**
	 * このパッケージの i18n リソースバンドルからメッセージを取得します。見つからない場合は null です。
	 */
	static String getMessage(String key) {
		try {
			// The bundle is resolved for the JVM default locale, not the client's locale.
			return ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n").getString(key);
		} catch ( MissingResourceException e ) {
			// A missing bundle or key gives null, so callers that concatenate the result produce
			// text such as "null : service".
			return null;
		}
	}
}
