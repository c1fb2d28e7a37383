package jp.co.eldeto.framework.base.service;

import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * Plain holder for the class names and parameters of one cache rule. Every field starts as null.
 */
public class CacheRuleInfo {
	private String condition;
	private PropertyParam[] conditionParams;
	private String cache;
	private PropertyParam[] cacheParams;
	
	
	/**
	 * All four values are set to null explicitly, so callers must check each getter's result
	 * before use.
	 */
	public CacheRuleInfo() {
		this.setCache(null);
		this.setCondition(null); 
		this.setCacheParameters(null);
		this.setConditionParameters(null);
	}
	
	
/* キャッシュ */	
	/**
	 * キャッシュコンポーネントのクラス名を設定する。
	 * @param cache キャッシュコンポーネントのクラス名
	 */
	public void setCache(String cache){
		this.cache = cache;
	}
	
	/**
	 * キャッシュコンポーネントのクラス名を返す。
	 * @return キャッシュコンポーネントのクラス名
	 */
	public String getCache(){
		return this.cache;	
	} 


	
	/*
	 * キャッシュコンポーネントのプロパティを設定する。
	 * @param param キャッシュコンポーネントのプロパティ
	 */
	public void setCacheParameters(PropertyParam[] param){
		// The array is stored by reference, so later changes to the caller's array show through
		// getCacheParameters().
		this.cacheParams = param;
	}
	
	/**
	 * キャッシュコンポーネントのプロパティを返す。
	 * @return キャッシュコンポーネントのプロパティ
	 */
	public PropertyParam[] getCacheParameters(){
		return this.cacheParams;
	}
	
	
/* キャッシュ条件 */
	/**
	 * キャッシュ条件のクラス名を設定する。
	 * @param condition キャッシュ条件のクラス名
	 */
	public void setCondition(String condition){
		this.condition = condition;
	}
	
	/**
	 * キャッシュ条件のクラス名を返す。
	 * @return キャッシュ条件のクラス名
	 */
	public String getCondition(){
		return this.condition;	
	} 

	
	/*
	 * キャッシュ条件コンポーネントのプロパティを設定する。
	 * @param params キャッシュ条件コンポーネントのプロパティ
	 */
	public void setConditionParameters(PropertyParam[] params){
		// Stored by reference, like the cache parameters.
		this.conditionParams = params;
	}
	
	/**
	 * キャッシュ条件コンポーネントのプロパティを返す。
	 * @return キャッシュ条件コンポーネントのプロパティ
	 */
	public PropertyParam[] getConditionParameters(){
		return this.conditionParams;
	}
	
						
	
}
