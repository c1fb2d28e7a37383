package jp.co.eldeto.framework.base.service;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * キャッシュルールクラス
 * サービスのキャッシュルールを構成する要素を保持する。
 */

public class CacheRule {

// フィールド

    /** キャッシュ条件 */
	private CacheCondition condition = null;

	/** キャッシュクラス名 */
	private String cacheName = null;

	/** キャッシュクラスのパラメータ */
	private PropertyParam[] cacheParams = null;



// メソッド
	/**
	 * インスタンスのプロパティを設定する。
	 * @param condition キャッシュ条件
	 * @param cacheName キャッシュクラス名
	 * @param cacheParams キャッシュクラスのパラメータ
	 */
	public CacheRule(CacheCondition condition, String cacheName, PropertyParam[] cacheParams) {
		// The arguments are stored as given, with no null checks, so a null cacheName only fails
		// later in getCache().
		this.setCacheCondition(condition);
		this.setCacheName(cacheName);
		this.setCacheParameters(cacheParams);
	}

	/**
	 * キャッシュ条件を設定する。
	 * @param condition キャッシュ条件
	 */
	private void setCacheCondition(CacheCondition condition){
		this.condition = condition;
	}

	/**
	 * キャッシュ条件を返す。
	 * @return キャッシュ条件
	 */
	public CacheCondition getCacheCondition(){
		return this.condition;
	}


	/**
	 * キャッシュクラス名を設定する。
	 * @param cacheName キャッシュクラス名
	 */
	private void setCacheName(String cacheName){
		this.cacheName = cacheName;
	}

	/**
	 * キャッシュクラス名を返す。
	 * @return キャッシュクラス名
	 */
	private String getCacheName(){
		return this.cacheName;
	}


	/**
	 * キャッシュクラスのパラメータを設定する。
	 * @param cacheParams キャッシュクラスのパラメータ
	 */
	private void setCacheParameters(PropertyParam[] cacheParams){
		this.cacheParams = cacheParams;
	}

	/**
	 * キャッシュクラスのパラメータを返す。
	 * @return キャッシュクラスのパラメータ
	 */
	public  PropertyParam[] getCacheParams(){
		return this.cacheParams;
	}


	/**
	 * キャッシュクラス名で指定されたキャッシュを生成して返す。
	 * @return サービスの実行結果を保持するキャッシュ
	 * @exception CacheException キャッシュを生成できない場合
	 */
	public Cache getCache() throws CacheException{
		Cache cache = null;
		try {
			// Loads the class named by cacheName and creates a new instance on every call, so the
			// class needs a public no-argument constructor and must implement Cache. A null name,
			// an unknown class or a wrong type all end up in the catch below.
			cache = (Cache)Class.forName(this.getCacheName()).newInstance();
		} catch (Exception e) {
			String errorMessage = null;
			// A missing bundle or key leaves errorMessage null, but the CacheException is still
			// thrown with the original cause.
			try {
				errorMessage = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n").getString("CacheRule.CannotCreateCache");
			} catch (MissingResourceException ex) {}

			throw new CacheException(errorMessage, e);
		}

		return cache;
	}


}
