package jp.co.eldeto.framework.base.session;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * HTTPセッションを利用して、セッションオブジェクトを取得するファクトリークラスです。
 * このクラスは、HTTPリクエストからセッションオブジェクトを取得します。
 * セッションオブジェクトが存在しない場合には、新規にセッションオブジェクトを作成します。
 * このクラスを利用する場合、サーブレットリクエストのオブジェクトクラスは、
 * javax.servlet.http.HttpServletRequestクラスのサブクラスで無ければなりません。
 */
public class HttpSessionFactory implements SessionFactory {		

    /**
     * HTTPリクエストからセッションオブジェクトを生成して返します。
     * このオブジェクトを生成 / 取得するためのキーを取得するためには、
     * SessionPropertyHandler::getSessionObjectKey() が返すキーを使用します。
     * HttpSession実装のセッションオブジェクトがリクエストのアトリビュートに存在しない場合にのみ、
     * セッションオブジェクト生成を行います。
     * @return HTTPセッションのセッションオブジェクト
     * @param request サーブレットリクエスト
     * @exception SessionFactoryException セッションオブジェクトの生成でエラーが発生しました。
     */
	public SessionObject createSessionObject(ServletRequest request) throws SessionFactoryException {

		// The request must be an HttpServletRequest, or the cast throws ClassCastException.
		// getSession() creates an HTTP session when none exists, so a wrapper is always returned.
		return new HttpSessionObject(((HttpServletRequest)request).getSession());
	}

	/**
	 * URLエンコードが必要かを返します。
	 * @return 継続セッションを管理するシステム上、URLエンコードの必要を含む場合、<code>true</code>。<br>
	 * URLエンコードの必要が無い場合、<code>false</code>。
	 */
	public boolean isEncodeRequired() {    	// URLエンコードが必要
    	// Always true for this factory.
    	return true;
    }

    /**
     * URLのエンコード文字列（JSESSIONID等）を含むURLを生成する。
     * 処理はHttpServletResponse#encodeURL(String)に委譲します。
     * @param request HTTPサーブレットリクエスト
     * @param response HTTPサーブレットレスポンス
     * @param url エンコード対象となるURL
     * @throws SessionFactoryException URLのエンコードでエラーが発生しました。
     * @return エンコード文字列を含むURL
     */
	public String encodeURL(ServletRequest request, ServletResponse response, String url) throws SessionFactoryException {

		// The response must be an HttpServletResponse. The container decides whether the session
		// ID is added to the URL.
		return ((HttpServletResponse)response).encodeURL(url);
    }
}
