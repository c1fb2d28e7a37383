/*
 * Reads session settings from a ResourceBundle chosen in init and hands them out through one
 * getter per key. init must run first, because every getter reads the bundle it loads. The factory
 * name, session-ID parameter and object key are optional and come back as null when absent. The
 * login user key, login group key and error page path are required, and a missing one raises
 * SessionPropertyException. Exception messages are looked up in a separate i18n bundle and are
 * null when that lookup fails.
 */
package jp.co.eldeto.framework.base.session;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;

public class DefaultSessionPropertyHandler implements SessionPropertyHandler {   

    /**
     * Base name loaded when no 'bundle' parameter is given; ResourceBundle.getBundle resolves it
     * on the classpath.
     */
    public static final String DEFAULT_BUNDLE_NAME = "SessionConfig";
    public static final String DEFAULT_BUNDLE_NAME_PARAM = "bundle";

	/**
	 * Stays null until init runs, and the getters depend on it being set.
	 */
	private ResourceBundle bundle = null;

    /**
     * プロパティハンドラを初期化します。
     */
	public void init( PropertyParam[] params ) throws PropertyHandlerException {

		String bundleName = null;
		if ( params != null ) {
			for ( int i = 0; i < params.length; i++ ) {
				// There is no break, so if 'bundle' appears twice the later value wins; for
				// example, [bundle=A, bundle=B] loads B.
				if ( params[i].getName().equals(DEFAULT_BUNDLE_NAME_PARAM) ) {
					bundleName = params[i].getValue();
				}
			}
		}

		// Covers both a null params array and an array that has no 'bundle' entry.
		if ( bundleName == null ) {
			bundleName = DEFAULT_BUNDLE_NAME;
		}

		// If the bundle cannot be found, getBundle throws the unchecked MissingResourceException,
		// which leaves init as it is instead of as PropertyHandlerException.
		bundle = ResourceBundle.getBundle(bundleName);
	}

    /**
     * SessionFactory の クラス名を返します。
     * リソースバンドルに指定のキーが存在しない場合は、nullを返します。
     */
	public String getSessionFactoryName() throws SessionPropertyException {

		String factoryClassName = null;

		// MissingResourceException is caught before Throwable because it is a subclass and would
		// otherwise be wrapped. Any other failure becomes SessionPropertyException, for example a
		// NullPointerException when init has not run.
		try {
			factoryClassName = bundle.getString("factory.name");
		} catch ( MissingResourceException e ) {
			factoryClassName = null;
		} catch (Throwable e) {
			String errorMessage = null;
			try {
				// If the message key itself is missing, the exception is thrown with a null
				// message but still keeps the cause.
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("DefaultSessionPropertyHandler.FailedToGetFactory");
			} catch ( MissingResourceException ex ) {
			}
			throw new SessionPropertyException(errorMessage, e);
		}

		return factoryClassName;
	}

    /**
     * セッションＩＤを保持するパラメータにつけるキーを返します。
     * リソースバンドルに指定のキーが存在しない場合は、nullを返します。
     */
	public String getSessionParameter() throws SessionPropertyException {

		String sessionParameter = null;

		try {
			sessionParameter = bundle.getString("object.param");
		} catch ( MissingResourceException e ) {
			sessionParameter = null;
		} catch (Throwable e) {
			String errorMessage = null;
			try {
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("DefaultSessionPropertyHandler.FailedToGetSessionIDParam");
			} catch ( MissingResourceException ex ) {
			}
			throw new SessionPropertyException(errorMessage, e);
		}

		return sessionParameter;
	}

    /**
     * SessionObject を取得するためのキーを返します。
     * リソースバンドルに指定のキーが存在しない場合は、nullを返します。
     */
	public String getSessionObjectKey() throws SessionPropertyException {

		String objectKey = null;

		try {
			objectKey = bundle.getString("object.key");
		} catch ( MissingResourceException e ) {
			objectKey = null;
		} catch (Throwable e) {
			String errorMessage = null;
			try {
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("DefaultSessionPropertyHandler.FailedToGetSessionKey");
			} catch ( MissingResourceException ex ) {
			}
			throw new SessionPropertyException(errorMessage, e);
		}

		return objectKey;
	}

    /**
     * ログインユーザIDを格納しているSessionに対するキーを取得します。
     * リソースバンドルに指定のキーが存在しない場合は、SessionPropertyExceptionを発行します。
     */
	public String getLoginUserIDKey() throws SessionPropertyException {

		String loginUserIDKey = null;

		// Unlike the optional getters, a missing key here is an error. Only
		// MissingResourceException is caught, so other failures pass through unwrapped.
		try {
			loginUserIDKey = bundle.getString("reserved.user.key");
		} catch ( MissingResourceException e ) {
			String errorMessage = null;
			try {
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("DefaultSessionPropertyHandler.FailedToGetLoginUser");
			} catch ( MissingResourceException ex ) {
			}
			throw new SessionPropertyException(errorMessage, e);
		}

		return loginUserIDKey;
	}

    /**
     * グループＩＤを格納しているSessionに対するキーを取得します。
     * リソースバンドルに指定のキーが存在しない場合は、SessionPropertyExceptionを発行します。
     */
	public String getLoginGroupIDKey() throws SessionPropertyException {

		String loginGroupIDKey = null;

		try {
			loginGroupIDKey = bundle.getString("reserved.group.key");
		} catch ( MissingResourceException e ) {
			String errorMessage = null;
			try {
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("DefaultSessionPropertyHandler.FailedToGetLoginGroup");
			} catch ( MissingResourceException ex ) {
			}
			throw new SessionPropertyException(errorMessage, e);
		}
		return loginGroupIDKey;
	}

    /**
     * セッションタイムアウト時のエラーを返す画面を取得します。
     * @return セッションタイムアウト時のエラーを返す画面のパスを絶対パスで返します。
     * @throws SessionPropertyException プロパティの取得に失敗しました。
     */
	public String getSessionErrorPagePath() throws SessionPropertyException {
		
		String path = null;
		
		try {
			// SessionFilter passes this value to ServletContext.getRequestDispatcher, which
			// expects a path beginning with '/'.
			path = bundle.getString("error.page.path");
		} catch ( MissingResourceException e ) {
			String errorMessage = null;
			try {
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.session.i18n")).getString("DefaultSessionPropertyHandler.FailedToGetSessionErrorPagePath");
			} catch ( MissingResourceException ex ) {
			}
			throw new SessionPropertyException(errorMessage, e);
		}
		return path;
		
	}

    /**
     * 連携元がログインユーザID・グループIDに付ける署名の鍵を返します。
     * リソースバンドルに指定のキーが存在しない場合は、nullを返します。
     */
	public String getConnectKey() throws SessionPropertyException {
		// Only a missing key is mapped to null. Any other failure from getString propagates
		// unwrapped, and no i18n message is looked up.
		try {
			return bundle.getString("connect.key");
		} catch ( MissingResourceException e ) {
			return null;
		}
	}
}
