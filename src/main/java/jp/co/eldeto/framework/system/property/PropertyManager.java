/*
 * Creates and caches property handlers as described by the PropertyConfig bundle.
 * getPropertyManager loads the bundle once. getPropertyHandler reads <key>.class, creates that
 * class, calls init with the <key>.param.* entries, and caches the handler by key only after init
 * succeeds. The static getParams turns the prefixed keys of any bundle into parameter objects, and
 * the log handler uses it too.
 */
package jp.co.eldeto.framework.system.property;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * プロパティマネージャ<BR>
 * リソースバンドル PropertyConfig に従ってプロパティハンドラを生成します。<BR>
 * &lt;key&gt;.class にハンドラのクラス名、&lt;key&gt;.param.&lt;name&gt; に初期化パラメータを指定します。<BR>
 * ハンドラはキーごとに一度だけ生成・初期化され、以降は同じインスタンスが返されます。
 */
public class PropertyManager {

	/** 設定ファイル(リソースバンドル)名 */
	public static final String BUNDLE_NAME = "PropertyConfig";

	/**
	 * The single instance, assigned only inside the synchronized getPropertyManager.
	 */
	private static PropertyManager manager = null;

	private final ResourceBundle bundle;

	/** キーごとに生成済みのハンドラ */
	private final Map handlers = new HashMap();

	private PropertyManager(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * プロパティマネージャを取得します。
	 * @return プロパティマネージャ
	 * @throws PropertyManagerException 設定ファイルが読めません。
	 */
	public static synchronized PropertyManager getPropertyManager() throws PropertyManagerException {
		// If the bundle is missing, manager stays null and the next call tries to load it again.
		if (manager == null) {
			try {
				manager = new PropertyManager(ResourceBundle.getBundle(BUNDLE_NAME));
			} catch (MissingResourceException e) {
				throw new PropertyManagerException("property config not found : " + BUNDLE_NAME, e);
			}
		}
		return manager;
	}

	/**
	 * キーに対応するプロパティハンドラを取得します。
	 * @param key ハンドラのキー
	 * @return 初期化済みのプロパティハンドラ
	 * @throws PropertyHandlerException キーやクラスが見つからないか、初期化に失敗しました。
	 */
	public synchronized PropertyHandler getPropertyHandler(String key) throws PropertyHandlerException {
		// The method is synchronized, so two threads asking for the same key cannot both create
		// and initialise a handler. A cached handler is returned without reading the bundle again.
		PropertyHandler handler = (PropertyHandler)handlers.get(key);
		if (handler != null) {
			return handler;
		}
		String className;
		try {
			// For example, the key "log" reads "log.class".
			className = bundle.getString(key + ".class");
		} catch (MissingResourceException e) {
			throw new PropertyHandlerException("property handler is not defined : key = " + key, e);
		}
		try {
			// Surrounding spaces in the property value are trimmed before the class is loaded. The
			// class needs an accessible no-argument constructor. A class that is not a
			// PropertyHandler fails the cast and is reported by the generic catch below.
			handler = (PropertyHandler)Class.forName(className.trim()).newInstance();
			handler.init(getParams(key));
		} catch (PropertyHandlerException e) {
			throw new PropertyHandlerException("failed to initialize property handler : key = " + key + ", class = " + className, e);
		} catch (Exception e) {
			throw new PropertyHandlerException("failed to create property handler : key = " + key + ", class = " + className, e);
		}
		// The handler is cached only after init returns, so a handler that failed is not kept, and
		// the next request creates it again.
		handlers.put(key, handler);
		return handler;
	}

	/**
	 * &lt;key&gt;.param.&lt;name&gt; の値を初期化パラメータにします。
	 */
	private PropertyParam[] getParams(String key) {
		// For example, the key "log" gives the prefix "log.param.".
		return getParams(bundle, key + ".param.", PropertyParam.class);
	}

	/**
	 * prefix で始まるキーの値を、prefix を除いた名前のパラメータにします。
	 * @param bundle 読み出すリソースバンドル
	 * @param prefix キーの接頭辞
	 * @param paramClass パラメータのクラス(PropertyParam またはそのサブクラス)
	 * @return paramClass の配列
	 */
	public static PropertyParam[] getParams(ResourceBundle bundle, String prefix, Class paramClass) {
		List params = new ArrayList();
		// ResourceBundle.getKeys also returns keys of parent bundles and promises no order, so the
		// order of the resulting array is not fixed.
		for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements();) {
			String name = (String)keys.nextElement();
			if (name.startsWith(prefix)) {
				PropertyParam param;
				try {
					// paramClass needs an accessible no-argument constructor. Any failure here is
					// reported as an IllegalArgumentException carrying the class name.
					param = (PropertyParam)paramClass.newInstance();
				} catch (Exception e) {
					throw new IllegalArgumentException(paramClass.getName(), e);
				}
				// With the prefix "agent.param.", the key "agent.param.file" gives the name
				// "file". A key equal to the prefix itself gives an empty name.
				param.setName(name.substring(prefix.length()));
				param.setValue(bundle.getString(name));
				params.add(param);
			}
		}
		// The array is created with paramClass as its element type, so callers can cast it to an
		// array of the subclass. When no key matches, the result is an empty array, not null.
		return (PropertyParam[])params.toArray((PropertyParam[])Array.newInstance(paramClass, params.size()));
	}
}
