/*
 * A base for Cache implementations that keeps the servlet request and response in fields for
 * subclasses to read through the getters. Its init accepts property parameters but does nothing
 * with them. Its destroy clears both fields.
 */
package jp.co.eldeto.framework.base.service;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * キャッシュクラスの実装用のシンプルな土台となる抽象クラスです。<br>
 * #getRequest()、#getResponse()メソッドを利用することでキャッシュを実装できます。<br>
 */
public abstract class SimpleCache implements Cache {
    /**
     * Both fields start as null, so the getters return null until the matching setter runs.
     */
    private ServletRequest request = null;
    private ServletResponse response = null;

    /**
     * Request情報を設定します。<br>
     * @param request Requestオブジェクト
     */
    public void setRequest( ServletRequest request ){
        this.request = request;
    }

    /**
     * Cache#setRequestで設定したRequest情報を取得します。<br>
     * @return Requestオブジェクト
     */
    public ServletRequest getRequest(){
        return this.request;
    }
    
    /**
     * Response情報を設定します。<br>
     * @param response Responseオブジェクト
     */
    public void setResponse( ServletResponse response ){
        this.response = response;
    }

    /**
     * Cache#setResponseで設定したResponse情報を取得します。<br>
     * @return Responseオブジェクト
     */
    public ServletResponse getResponse(){
        return this.response;
    }
    
    /**
     * このクラスは未実装のため何も行いません。
     */
    public void init( PropertyParam[] propertyParams ) throws CacheException {
        // 処理無し
    }

    /**
     * 利用したRequest、Responseの情報を破棄します。<br>
     */
    public void destroy(){
        // Clearing through the setters means getRequest and getResponse return null after destroy,
        // until they are set again.
        this.setRequest(null);
        this.setResponse(null);
    }
}
