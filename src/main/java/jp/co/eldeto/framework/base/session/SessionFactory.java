package jp.co.eldeto.framework.base.session;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * セッションオブジェクトを作成するためのファクトリーインターフェースです。
 * セッションに関する各種の処理（セッションオブジェクトの作成など）を
 * 行います。
 */
public interface SessionFactory {

    /**
     * セッションオブジェクト生成を行います。
     * このオブジェクトを生成 / 取得するためのキーを取得するためには、
     * SessionPropertyHandler::getSessionObjectKey() が返すキーを使用します。
     * SessionObject実装のセッションオブジェクトがリクエストのアトリビュートに存在しない場合にのみ、
     * セッションオブジェクト生成を行います。
     * @param request サーブレットリクエスト
     * @exception SessionFactoryException セッションオブジェクトの生成でエラーが発生しました。
     * @return セッションオブジェクト
     */
    SessionObject createSessionObject(ServletRequest request) throws SessionFactoryException;

    /**
     * URLエンコードが必要かを返します。
     * @return 継続セッションを管理するシステム上、URLエンコードの必要を含む場合、<code>true</code>。<br>
     * URLエンコードの必要が無い場合、<code>false</code>。
     */
	boolean isEncodeRequired();

    /**
     * URLのエンコード文字列（JSESSIONID等）を含むURLを生成する。
     * @param request HTTPサーブレットリクエスト
     * @param response HTTPサーブレットレスポンス
     * @param url エンコード対象となるURL
     * @throws SessionFactoryException URLのエンコードでエラーが発生しました。
     * @return エンコード文字列を含むURL
     */
	String encodeURL(ServletRequest request, ServletResponse response, String url) throws SessionFactoryException;
}
