package jp.co.eldeto.framework.base.session;

import java.util.Enumeration;

/**
 * セッションオブジェクトを表すインターフェースです。
 * セッションの値を保存・取得などの処理が実装されています。
 */
public interface SessionObject {


    /**
     * セッションに付けられているIDを返します。
     * @return セッションのID
     */
	String getSessionID();


    /**
     * セッションに保存されているオブジェクトを取得します。
     * 取得できない場合はnullを返します。
     * @return セッションに保存されたオブジェクト
     * @param key 取り出したいオブジェクトを保持するキー
     * @exception SessionObjectException セッションのオブジェクト取得に失敗しました。
     */
	Object getAttribute(String key) throws SessionObjectException;


    /**
     * 指定したキーを持つオブジェクトをセッションに保持します。
     * @param key 保持するオブジェクトを識別するためのキー
     * @param obj セッションに保存するオブジェクト
     * @exception SessionObjectException セッションへのオブジェクト格納に失敗しました。
     */
	void setAttribute(String key, Object obj) throws SessionObjectException;


    /**
     * 指定したキーのオブジェクトを削除します。
     * @param key 削除したいオブジェクトのキー
     * @exception SessionObjectException セッション内のオブジェクト削除に失敗しました。
     */
	void removeAttribute(String key) throws SessionObjectException;

    /**
     * セッションに保存されたキーの一覧を取得します。
     * @return セッションに保存されたキーの一覧
     * @exception SessionObjectException セッション内のキーリスト取得に失敗しました。
     */
	Enumeration getAttributeNames() throws SessionObjectException;

    /**
     * セッションをクリアします。
     * 本メソッドは、セッションの本体そのものは破棄・変更等を行ないません。
     * セッションに保存されているオブジェクトキーを全て削除します。
     * @exception SessionObjectException セッションのクリアに失敗しました。
     */
	void clear() throws SessionObjectException;
}
