package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * キャッシュの実装が持つべきメソッドを規定するインターフェースです。
 */
public interface Cache {
    /**
     *　request を設定します。
     * 初期化前に呼び出される必要があります。
     * @param request ServletRequest
     */
    public void setRequest (ServletRequest request);

    /**
     *　response を設定します。
     * 初期化前に呼び出される必要があります。
     * @param response ServletResponse
     */
    public void setResponse (ServletResponse response);

    /**
     * キャッシュを初期化します。
     * @param cacheParams キャッシュパラメータ
     * @exception CacheException キャッシュの設定に失敗した場合
     */
    public void init (PropertyParam[] cacheParams) throws CacheException;

    /**
     * キャッシュを破棄します。
     */
    public void destroy ();

    /**
     * キャッシュの有無を取得します。
     * @return キャッシュの有無
     * @exception CacheException キャッシュの判定に失敗した場合
     */
    public boolean isCached () throws CacheException;

    /**
     *　キャッシュ本体へ出力する OutputStream を返します。
     * @return キャッシュ本体を出力する OutputStream
     * @exception CacheException キャッシュの出力に失敗した場合
     * @exception IOException OutputStreamの作成に失敗した場合
     */
    public OutputStream getOutputStream () throws CacheException, IOException;

    /**
     *　キャッシュ本体を取得する InputStream を返します。
     * @return キャッシュ本体を取得する InputStream
     * @exception CacheException キャッシュの出力に失敗した場合
     * @exception IOException InputStreamの作成に失敗した場合
     */
    public InputStream getInputStream () throws CacheException, IOException;

    /**
     *　キャッシュの保存を取り消します。
     * このメソッドがコールされた場合は、キャッシュ本体及び、キャッシュ関連の Header の
     * 生成を終了し、リソースの開放を行わなければなりません。
     * @exception CacheException キャッシュの取り消しに失敗した場合
     */
    public void cancel () throws CacheException;

    /**
     *　キャッシュの ContentType を設定します。
     * @param type ContentType
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void setContentType (String type) throws CacheException;

    /**
     * キャッシュ情報を出力します。
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void setCachedHeader() throws CacheException;
    
    /**
     *　キャッシュコンテンツサイズを設定します。
     * @param length コンテンツのサイズ
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void setContentLength (int length) throws CacheException;

    /**
     *　キャッシュのロケールを設定します。
     * @param locale ロケール
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void setLocale (Locale locale) throws CacheException;

    /**
     *　キャッシュに日付ヘッダーを追加します。
     * @param name ヘッダーの名前
     * @param date 追加したい日付
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void addDateHeader (String name, long date) throws CacheException;

    /**
     *　キャッシュに文字列ヘッダーを追加します。
     * @param name ヘッダーの名前
     * @param value ヘッダーの値
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void addHeader (String name, String value) throws CacheException;

    /**
     *　キャッシュに整数値ヘッダーを追加します。
     * @param name ヘッダーの名前
     * @param value ヘッダーの値
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void addIntHeader (String name, int value) throws CacheException;

    /**
     *　キャッシュの日付ヘッダーを設定します。
     * @param name ヘッダーの名前
     * @param date 設定したい日付
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void setDateHeader (String name, long date) throws CacheException;

    /**
     *　キャッシュの文字列ヘッダーを設定します。
     * @param name ヘッダーの名前
     * @param value ヘッダーの値
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void setHeader (String name, String value) throws CacheException;

    /**
     *　キャッシュに整数値ヘッダーを設定します。
     * @param name ヘッダーの名前
     * @param value ヘッダーの値
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void setIntHeader (String name, int value) throws CacheException;

    /**
     *　キャッシュのステータスを設定します。
     * @param sc ステータスコード
     * @exception CacheException キャッシュの出力に失敗した場合
     */
    public void setStatus (int sc) throws CacheException;

    /**
     * ステータスとメッセージを設定します。
     * @param sc ステータスコード
     * @param sm ステータスメッセージ
     * @exception CacheException キャッシュの設定に失敗した場合
     */
    public void setStatus (int sc, String sm) throws CacheException;

    /**
     *　キャッシュをリセットします。
     * @exception CacheException キャッシュのリセットに失敗した場合
     */
    public void reset () throws CacheException;

    /**
     *　まだフラッシュされていないとして、キャッシュ本体のバッファーをクリアします。
     * クライアントに送るヘッダー情報、ステータスコードはクリアされません。
     * @exception CacheException キャッシュのリセットに失敗した場合
     */
    public void resetBuffer () throws CacheException;
}
