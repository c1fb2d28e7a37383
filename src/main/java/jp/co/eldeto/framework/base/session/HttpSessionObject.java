/*
 * Adapts a servlet HttpSession to SessionObject by forwarding each call to it. It rewraps any
 * Exception as SessionObjectException with the original message and cause. The wrapper keeps no
 * state beyond the session reference, so several wrappers around the same HttpSession see the same
 * attributes.
 */
package jp.co.eldeto.framework.base.session;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * HTTPセッションオブジェクトです。
 * 本クラスは、HttpSessionクラスをラップした内容になっています。
 */
public class HttpSessionObject implements SessionObject {		

	/**
	 * Set once by the constructor; the wrapper never replaces it or checks it for null.
	 */
	private HttpSession session;	

    /**
     * 新しいHTTPセッションオブジェクトのインスタンスを生成します。
     * @param session javax.servlet.http.HttpSession オブジェクト
     */
	public HttpSessionObject(HttpSession session) {

		this.session = session;
	}

    /**
     * HTTPセッションに適用されているセッションIDを返します。
     * @return セッションID
     */
	public String getSessionID() {

		// This call has no try block, so container exceptions from getId reach the caller
		// directly.
		return session.getId();
	}

    /**
     * HTTPセッションに指定のキーを持つオブジェクトをセットします。
     * @param key キー
     * @param obj セットされるオブジェクト
     * @exception SessionObjectException HTTPセッションへのオブジェクト登録に失敗しました。
     */
	public void setAttribute( String key, Object obj ) throws SessionObjectException {

		try {
			session.setAttribute(key, obj);
		} catch( Exception e ) {
			// If e.getMessage() is null, the new exception has a null message and only the cause
			// explains the failure.
			throw new SessionObjectException(e.getMessage(), e);
		}
    }

    /**
     * 指定のキーを持つオブジェクトをHTTPセッションより削除します。
     * もし、HTTPセッション内に指定のキーが存在しないときは、本メソッドを実行しても
     * なんの処置も行いません。
     * @param key キー
     * @exception SessionObjectException HTTPセッションからのオブジェクト削除に失敗しました。
     */
	public void removeAttribute( String key ) throws SessionObjectException {

		try {
			session.removeAttribute(key);
		} catch( Exception e ) {
			throw new SessionObjectException(e.getMessage(), e);
		}
    }

    /**
     * HTTPセッションから指定のキーを持つオブジェクトを取得します。
     * このオブジェクトを取得できなかった場合は、nullを返します。
     * @param key キー
     * @return HTTPセッションから取得されたオブジェクト
     * @exception SessionObjectException HTTPセッションからのオブジェクト取得に失敗しました。
     */
	public Object getAttribute( String key ) throws SessionObjectException {

		try {
			return session.getAttribute(key);
		} catch( Exception e ) {
			throw new SessionObjectException(e.getMessage(), e);
		}
    }

    /**
     * HTTPセッションが持つキーをリストにして取得します。
     * @return 全キーのリスト
     * @exception SessionObjectException HTTPセッション内のキーリスト取得に失敗しました。
     */
	public Enumeration getAttributeNames() throws SessionObjectException {

		try {
			// Returns the container's own enumeration without copying it.
			return session.getAttributeNames();
		} catch( Exception e ) {
			throw new SessionObjectException(e.getMessage(), e);
		}
    }

    /**
     * HTTPセッションを破棄します。
     * 本メソッドは、HTTPセッションのinvalidate()を行うものではありません。
     * あくまでもHTTPセッションのキーを全て削除するものです。
     * @exception SessionObjectException HTTPセッション内の全キー削除に失敗しました。
     */
	public void clear() throws SessionObjectException {

		try {
			// Names are copied into a Vector first, so that the removals do not run while the
			// session's own enumeration is still being read.
			Enumeration keys = session.getAttributeNames();
			Vector keySet = new Vector();
			while ( keys.hasMoreElements() ) {
				keySet.addElement(keys.nextElement());
			}

			Iterator it = keySet.iterator();
			while ( it.hasNext() ) {
				// Servlet attribute names are Strings, so this cast holds for any name the
				// container returns.
				String key = (String)it.next();
				session.removeAttribute(key);
			}

			keySet.clear();
		} catch( Exception e ) {
			throw new SessionObjectException(e.getMessage(), e);
		}
    }
}
