package jp.co.eldeto.framework.base.session;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import jp.co.eldeto.foundation.service.client.information.SessionMemory;

/**
 * Intra-martセッションオブジェクトです。
 * 本クラスは、SessionMemoryクラスをラップした内容になっています。
 */
public class IntramartSessionObject implements SessionObject {

	/**
	 * Every operation delegates to this SessionMemory. Most rethrow failures as
	 * SessionObjectException with the original message and cause.
	 */
	private SessionMemory session;

    /**
     * 新しいintra-martセッションオブジェクトのインスタンスを生成します。
     * @param session jp.co.eldeto.foundation.service.client.information.SessionMemory オブジェクト
     */
	public IntramartSessionObject(SessionMemory session) {
		this.session = session;
	}

    /**
     * セッションに適用されているセッションIDを返します。
     * @return セッションID
     */
	public String getSessionID(){
		// The memory's name serves as the session ID.
		return session.getName();
	}

    /**
     * セッションに指定のキーを持つオブジェクトをセットします。
     * @param key キー
     * @param obj セットされるオブジェクト
     * @exception SessionObjectException セッションのオブジェクト格納に失敗しました。
     */
	public void setAttribute( String key, Object obj ) throws SessionObjectException {

		try {
			session.put(key, obj);
		} catch( Exception e ) {
			throw new SessionObjectException(e.getMessage(), e);
		}
	}

    /**
     * セッションから指定のキーを持つオブジェクトを取得します。
     * このオブジェクトを取得できなかった場合は、nullを返します。
     * @param key キー
     * @return セッションから取得されたオブジェクト
     * @exception SessionObjectException セッションのオブジェクト取得に失敗しました。
     */
	public Object getAttribute( String key ) throws SessionObjectException{
		try {
			return session.get(key);
		} catch( Exception e ) {
			throw new SessionObjectException(e.getMessage(), e);
		}
	}

    /**
     * セッションが持つキーをリストにして取得します。
     * @return 全キーのリスト
     * @exception SessionObjectException セッションのキーリスト取得に失敗しました。
     */
	public Enumeration getAttributeNames() throws SessionObjectException{
		List names = null;
		Enumeration result = null;

		// The keys are copied into a new Vector, so the returned enumeration is a snapshot and
		// later session changes do not affect it.
		names = session.keyList();

		// A null key list yields an empty enumeration, so callers never receive null.
		if(names == null){
			result = (new Vector()).elements();
		} else {
			result = (new Vector(names)).elements();
		}

		return result;
	}

    /**
     * セッションから指定のキーを持つオブジェクトを削除します。
     * @param key キー
     * @exception SessionObjectException セッションのオブジェクト削除に失敗しました。
     */
	public void removeAttribute( String key ) throws SessionObjectException{
		try {
			session.remove(key);
		} catch( Exception e ) {
			throw new SessionObjectException(e.getMessage(), e);
		}
	}

    /**
     * セッションをクリアします。
     * 本メソッドは、セッションのクリアを行うのみで、破棄そのものは行いません。
     * @exception SessionObjectException セッションのクリアに失敗しました。
     * @see jp.co.eldeto.foundation.service.client.information.SessionMemory#clear()
     */
	public void clear() throws SessionObjectException{
		try {
			// Clears the stored entries only. The SessionMemory itself remains in use.
			session.clear();
		} catch( Exception e ) {
			throw new SessionObjectException(e.getMessage(), e);
		}
	}
}
