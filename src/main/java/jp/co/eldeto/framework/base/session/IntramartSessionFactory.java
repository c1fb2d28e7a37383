/*
 * Builds SessionObject instances that wrap the SessionMemory returned by a foundation-layer
 * SessionFactory built from the HTTP request. URL encoding still goes through the servlet
 * response. Both request and response are cast, so they must be HTTP types.
 */
package jp.co.eldeto.framework.base.session;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * intra-martのセッションを利用して、セッションオブジェクトを取得するファクトリークラスです。
 * このクラスは、HTTPリクエストからセッションオブジェクトを取得します。
 * このクラスを利用する場合、サーブレットリクエストのオブジェクトクラスは、
 * javax.servlet.http.HttpServletRequestクラスのサブクラスで無ければなりません。
 */
public class IntramartSessionFactory implements SessionFactory {

    /**
     * セッションオブジェクト生成を行います。
     * このオブジェクトを生成 / 取得するためのキーを取得するためには、
     * SessionPropertyHandler::getSessionObjectKey() が返すキーを使用します。
     * SessionObject実装のセッションオブジェクトがリクエストのアトリビュートに存在しない場合にのみ、
     * セッションオブジェクト生成を行います。
     * @return intra-martセッションのセッションオブジェクト
     * @param request サーブレットリクエスト
     * @exception SessionFactoryException セッションオブジェクトの生成でエラーが発生しました。
     */
	public SessionObject createSessionObject(ServletRequest request) throws SessionFactoryException {

		// The request is cast here, so a non-HTTP request fails with ClassCastException before any
		// wrapping into SessionFactoryException.
		jp.co.eldeto.foundation.service.client.information.SessionFactory factory = new jp.co.eldeto.foundation.service.client.information.SessionFactory((HttpServletRequest)request, null);
		IntramartSessionObject object = null;

		try {
			// The returned manager is not kept. The call makes sure the SessionManager singleton
			// can be built, and turns a failure into SessionFactoryException before any session
			// memory is fetched.
			SessionManager.getSessionManager();
		} catch (Exception e) {
			throw new SessionFactoryException(e.getMessage(), e);
		}

		try {
			// Any failure from getFile or from the wrapper constructor is rethrown as
			// SessionFactoryException with the same message and cause.
			object = new IntramartSessionObject(factory.getFile());
		} catch(Exception e){
			throw new SessionFactoryException(e.getMessage(), e);
		}

		return object;
	}

	/**
	 * URLエンコードが必要かを返します。
	 * @return 継続セッションを管理するシステム上、URLエンコードの必要を含む場合、<code>true</code>。<br>
	 * URLエンコードの必要が無い場合、<code>false</code>。
	 */
	public boolean isEncodeRequired() {
    	return true;
    }

    /**
     * URLのエンコード文字列（JSESSIONID等）を含むURLを生成する。
     * @param request HTTPサーブレットリクエスト
     * @param response HTTPサーブレットレスポンス
     * @param url エンコード対象となるURL
     * @throws SessionFactoryException URLのエンコードでエラーが発生しました。
     * @return エンコード文字列を含むURL
	 */
	public String encodeURL(ServletRequest request, ServletResponse response, String url) throws SessionFactoryException {

		// Delegates to the container's encodeURL, which may append the session ID to the URL.
		return ((HttpServletResponse)response).encodeURL(url);
    }
}
