/*
 * Maps an application and event key to the class names of an event and its listener, read from a
 * ResourceBundle. init must run before either lookup, because it loads the bundle that both share.
 * Both lookups go through getClassName, which trims the value and turns a missing key into an
 * EventPropertyException carrying the key.
 */
package jp.co.eldeto.framework.base.event;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * イベントの設定を init で選ぶ ResourceBundle (デフォルトは EventConfig) から読み出します。<br>
 * &lt;application&gt;.&lt;key&gt;.event にイベントのクラス名、
 * &lt;application&gt;.&lt;key&gt;.listener にイベントリスナのクラス名を指定します。
 */
public class DefaultEventPropertyHandler implements EventPropertyHandler {

    public static final String DEFAULT_BUNDLE_NAME = "EventConfig";
    public static final String DEFAULT_BUNDLE_NAME_PARAM = "bundle";

	private ResourceBundle bundle = null;

    /**
     * プロパティハンドラを初期化します。
     */
	public void init( PropertyParam[] params ) throws PropertyHandlerException {

		String bundleName = null;
		if ( params != null ) {
			for ( int i = 0; i < params.length; i++ ) {
				// If several parameters are named bundle, the last one wins.
				if ( params[i].getName().equals(DEFAULT_BUNDLE_NAME_PARAM) ) {
					bundleName = params[i].getValue();
				}
			}
		}

		if ( bundleName == null ) {
			bundleName = DEFAULT_BUNDLE_NAME;
		}

		// A bundle that cannot be found throws MissingResourceException, an unchecked exception,
		// which init passes on unchanged.
		bundle = ResourceBundle.getBundle(bundleName);
	}

    /**
     * イベントのクラス名を返します。
     * リソースバンドルに指定のキーが存在しない場合は、EventPropertyExceptionを発行します。
     */
	public String getEventName(String application, String key) throws EventPropertyException {
		return getClassName(application + "." + key + ".event", "DefaultEventPropertyHandler.FailedToGetEvent");
	}

    /**
     * イベントリスナのクラス名を返します。
     * リソースバンドルに指定のキーが存在しない場合は、EventPropertyExceptionを発行します。
     */
	public String getEventListenerName(String application, String key) throws EventPropertyException {
		return getClassName(application + "." + key + ".listener", "DefaultEventPropertyHandler.FailedToGetEventListener");
	}

	/**
	 * 必須のキーの値を返します。キーが存在しない場合は、そのキーを含むメッセージで例外を発行します。
	 */
	private String getClassName(String name, String messageKey) throws EventPropertyException {
		try {
			// Trimming means a value with trailing blanks in the properties file still loads as a
			// class name.
			return bundle.getString(name).trim();
		} catch ( MissingResourceException e ) {
			String errorMessage = null;
			// If the i18n bundle or messageKey is missing, errorMessage stays null and the message
			// reads "null : " followed by the key.
			try {
				errorMessage = (ResourceBundle.getBundle("jp.co.eldeto.framework.base.event.i18n")).getString(messageKey);
			} catch ( MissingResourceException ex ) {
			}
			throw new EventPropertyException(errorMessage + " : " + name, e);
		}
	}
}
