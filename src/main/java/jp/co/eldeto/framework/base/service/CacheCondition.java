package jp.co.eldeto.framework.base.service;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * キャッシュの存在をチェックする実装が持つべきメソッドを規定するインターフェースです。
 */
public interface CacheCondition {
    /**
     * キャッシュ条件チェックを初期化します。
     * @param cacheConditionParams キャッシュ条件
     * @exception CacheException キャッシュの設定に失敗した場合
     */
    public void init (PropertyParam[] cacheConditionParams) throws CacheException;

    /**
     * キャッシュ条件のチェックを行う実装を破棄します。
     */
    public void destroy ();

    /**
     * キャッシュの条件に一致するかを判定します。
     * @param request ServletRequest
     * @param response ServletResponse
     * @return キャッシュの条件に一致するかどうか
     * @exception CacheException キャッシュの判定に失敗した場合
     */
    public boolean isMatch (ServletRequest request, ServletResponse response) throws CacheException;
}
