/*
 * Lazily builds one process-wide SessionManager that holds the session property handler and a
 * session factory, and hands out a SessionObject per request. The constructor gets the handler
 * registered under the 'session' key from PropertyManager, reads a factory class name from it and
 * instantiates that class by reflection. getSessionManager guards creation with double-checked
 * locking, logs success or failure, and rethrows construction errors so that a later call can try
 * again. getSessionObject caches the object it creates as a request attribute, so callers within
 * one request share it.
 */
package jp.co.eldeto.framework.base.session;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;

import jp.co.eldeto.framework.system.log.LogManager;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyManager;
import jp.co.eldeto.framework.system.property.PropertyManagerException;

public class SessionManager {
	/**
	 * Prefix added to both log lines that getSessionManager writes.
	 */
	static String LOG_HEAD = "[J2EE][Session]";
    /** プロパティ設定ファイルのセッションキー。 */
    public static final String SESSION_PROPERTY_HANDLER_KEY = "session";

	/**
	 * Becomes true only after construction succeeds, so a failed attempt is retried on the next
	 * call. Volatile and set after manager, so a thread that reads true also sees the manager.
	 */
	private static volatile Boolean managerCreated = new Boolean(false);
	private static SessionManager manager;

	private SessionPropertyHandler sessionPropertyHandler;
	private SessionFactory sessionFactory;

	public static SessionManager getSessionManager() throws SessionManagerException {
		String message;
		// This first check runs without the lock, so once creation has succeeded, later calls
		// return without synchronizing.
		if(!managerCreated){
			synchronized(SessionManager.class) {
				// Checked again under the lock because another thread may have finished creation
				// between the outer check and acquiring the lock.
				if(!managerCreated){
					// Managerの生成と初期化を実行
					try {
						manager = new SessionManager();
					} catch (SessionManagerException e) {

						try {
						message = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("SessionManager.FailedToCreateManager");
						} catch ( MissingResourceException ex ) {
							message = null;
						}


						// When the message key is missing, message is null and the logged text
						// becomes the prefix followed by 'null'.
						LogManager.getLogManager().getLogAgent().sendMessage(SessionManager.class.getName(), "ERROR", LOG_HEAD + message, e);

						// managerCreated is still false at this point, so the next call repeats
						// the whole construction.
						throw e;
					}

					managerCreated = new Boolean(true);


					try {
						message = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("SessionManager.SuccessedToCreateManager");
					} catch ( MissingResourceException ex ) {
						message = null;
					}
					LogManager.getLogManager().getLogAgent().sendMessage(SessionManager.class.getName(), "INFO", LOG_HEAD + message);
				}
			}
		}
		return manager;
	}

	private SessionManager() throws SessionManagerException {
		PropertyManager propertyManager = null;
		Object factoryObject = null;
		String className = null;
		String errorMessage = null;


		try {
			propertyManager = PropertyManager.getPropertyManager();
		} catch ( PropertyManagerException e ) {
			try {
			errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("SessionManager.FailedToGetPropertyManager");
			} catch ( MissingResourceException ex ) {
				errorMessage = null;
			}
			throw new SessionManagerException(errorMessage, e);
		}

		try {
			// The handler is whatever PropertyManager registered under 'session'. The cast throws
			// ClassCastException if that object does not implement SessionPropertyHandler.
			sessionPropertyHandler = (SessionPropertyHandler)propertyManager.getPropertyHandler(SESSION_PROPERTY_HANDLER_KEY);
		} catch ( PropertyHandlerException e ) {
			try {
			errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("SessionManager.FailedToGetSessionPropertyHandler");
			} catch ( MissingResourceException ex ) {
				errorMessage = null;
			}
			throw new SessionManagerException(errorMessage + " : " + SESSION_PROPERTY_HANDLER_KEY, e);
		}

		try {
			className = sessionPropertyHandler.getSessionFactoryName();
		} catch ( SessionPropertyException e ) {
			throw new SessionManagerException(e.getMessage(), e);
		}

		// With no factory name configured, the manager is built without a factory and
		// sessionFactory stays null.
		if ( className != null ) {
			try {
				// The class needs a public no-argument constructor. Any failure, from a missing
				// class to an exception in the constructor, is wrapped together with the class
				// name.
				factoryObject = Class.forName(className).newInstance();
			} catch ( Exception e ) {
				try {
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("SessionManager.FailedToCreateFactory");
				} catch ( MissingResourceException ex ) {
					errorMessage = null;
				}
				throw new SessionManagerException(errorMessage + " : factory class = " + className, e);
			}

			// Rejects classes that load but do not implement SessionFactory.
			if ( factoryObject instanceof SessionFactory ) {
				sessionFactory = (SessionFactory)factoryObject;
			} else {
				try {
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("SessionManager.FactoryImplemented");
				} catch ( MissingResourceException ex ) {
					errorMessage = null;
				}
				throw new SessionManagerException(errorMessage + " : factory class = " + className);
			}
		}
	}


    /**
     * セッションプロパティハンドラを返します。
     * @return jp.co.eldeto.framework.base.session.SessionPropertyHandler
     */
	public SessionPropertyHandler getSessionPropertyHandler() {
		return sessionPropertyHandler;
	}


    /**
     * セッションファクトリーを返します。
     * @return jp.co.eldeto.framework.base.session.SessionFactory
     */
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}


    /**
     * 引数にて渡すリクエストからセッション (={@link SessionObject}) の実体を保持する
     * メモリ (ファイルやメモリ等) を取得します。
     *
     * @param request 現在のリクエスト
     * @return セッション (=SessionObject) の実体を保持するインスタンス
     * @throws {@link jp.co.eldeto.framework.base.session.SessionPropertyException}
     */
	 public SessionObject getSessionObject(ServletRequest request) throws SessionPropertyException, SessionFactoryException {
		SessionObject session = null;
		String key = null;

		key = sessionPropertyHandler.getSessionObjectKey();
		// Without an object key, nothing is created or cached and null is returned; SessionFilter
		// then falls back to the HttpSession.
		if ( key != null ) {
			session = (SessionObject)request.getAttribute(key);
			if ( session == null ) {
				session = sessionFactory.createSessionObject(request);
				// The object is stored on the request, so the next call in the same request reuses
				// it, while a new request gets a fresh one from the factory.
				request.setAttribute(key, session);
			}
		}
		return session;
	 }

}
