package jp.co.eldeto.framework.base.service;

import java.util.Locale;

import jp.co.eldeto.framework.system.property.PropertyHandler;

/**
 * サービスプロパティハンドラーです。<br>
 * サービスに関する各種設定値を読み込み、アプリケーションに通知する機能を持っています。
 */
public interface ServicePropertyHandler extends PropertyHandler {

	/**
	 * アプリケーションIDを保持するリクエストパラメータ名を返します。
	 * @return アプリケーションIDのパラメータ名
	 */
	String getApplicationParamName() throws ServicePropertyException;

	/**
	 * サービスIDを保持するリクエストパラメータ名を返します。
	 * @return サービスIDのパラメータ名
	 */
	String getServiceParamName() throws ServicePropertyException;

	/**
	 * サービスを実行するサーブレットのパス(コンテキストパスを除く)を返します。
	 * @return サービスサーブレットのパス
	 */
	String getServiceServletPath() throws ServicePropertyException;

	/**
	 * クライアントとの送受信に用いる文字エンコーディングを返します。
	 * @return クライアントエンコーディング
	 */
	String getClientEncoding() throws ServicePropertyException;

	/**
	 * サービスの ServiceController のクラス名を返します。
	 * @param application アプリケーションID
	 * @param service サービスID
	 * @return ServiceController のクラス名
	 */
	String getServiceControllerName(String application, String service) throws ServicePropertyException;

	/**
	 * サービスの Transition のクラス名を返します。
	 * @param application アプリケーションID
	 * @param service サービスID
	 * @return Transition のクラス名
	 */
	String getTransitionName(String application, String service) throws ServicePropertyException;

	/**
	 * サービスの次画面のパスを返します。
	 * @param application アプリケーションID
	 * @param service サービスID
	 * @param locale ロケール
	 * @return 次画面のパス
	 */
	String getNextPagePath(String application, String service, Locale locale) throws ServicePropertyException;

	/**
	 * 入力エラーページのパスを返します。
	 * @param application アプリケーションID
	 * @param service サービスID
	 * @param exceptionClassName 発生した例外のクラス名
	 * @param locale ロケール
	 * @return エラーページのパス
	 */
	String getInputErrorPagePath(String application, String service, String exceptionClassName, Locale locale) throws ServicePropertyException;

	/**
	 * サービスエラーページのパスを返します。
	 * @param application アプリケーションID
	 * @param service サービスID
	 * @param exceptionClassName 発生した例外のクラス名
	 * @param locale ロケール
	 * @return エラーページのパス
	 */
	String getServiceErrorPagePath(String application, String service, String exceptionClassName, Locale locale) throws ServicePropertyException;

	/**
	 * システムエラーページのパスを返します。
	 * @param application アプリケーションID
	 * @param service サービスID
	 * @param exceptionClassName 発生した例外のクラス名
	 * @param locale ロケール
	 * @return エラーページのパス
	 */
	String getSystemErrorPagePath(String application, String service, String exceptionClassName, Locale locale) throws ServicePropertyException;

	/**
	 * キャッシュルールを定義順に返します。
	 * @return キャッシュルールの情報
	 */
	CacheRuleInfo[] getCacheRuleInfos() throws ServicePropertyException;
}
