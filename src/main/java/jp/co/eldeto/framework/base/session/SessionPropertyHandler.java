package jp.co.eldeto.framework.base.session;

import jp.co.eldeto.framework.system.property.PropertyHandler;

/**
 * セッションプロパティハンドラーです。<br>
 * セッションに関する各種設定値を読み込み、アプリケーションに通知する機能を持っています。
 */
public interface SessionPropertyHandler extends PropertyHandler {

    /**
     * SessionObject を取得するためのキーを返します。
     * リソースバンドルに指定のキーが存在しない場合は、nullを返します。
     * @return SessionObject のキー
     */
	String getSessionObjectKey() throws SessionPropertyException;

    /**
     * セッションＩＤを保持するパラメータにつけるキーを返します。
     * リソースバンドルに指定のキーが存在しない場合は、nullを返します。
     * @return セッションＩＤを保持するパラメータのキー
     */
	String getSessionParameter() throws SessionPropertyException;

    /**
     * SessionFactory の クラス名を返します。
     * リソースバンドルに指定のキーが存在しない場合は、nullを返します。
     * @return SessionFactory のクラス名
     */
	String getSessionFactoryName() throws SessionPropertyException;

    /**
     * ログインユーザIDを格納しているSessionに対するキーを取得します。
     * @return ユーザIDキー
     */
	String getLoginUserIDKey() throws SessionPropertyException;

    /**
     * グループＩＤを格納しているSessionに対するキーを取得します。
     * @return グループIDキー
     */
	String getLoginGroupIDKey() throws SessionPropertyException;

	/**
	 * セッション継続エラー時のエラーページのパスを取得します。<br>
	 * @return エラーページのパスを絶対パスで返します。
	 * @throws SessionPropertyException プロパティの取得に失敗しました。
	 */
	String getSessionErrorPagePath() throws SessionPropertyException;

	/**
	 * 連携元がログインユーザID・グループIDに付ける署名の鍵を取得します。<br>
	 * @return 署名の鍵。設定が無い場合は null (連携によるログインは全て拒否されます)。
	 * @throws SessionPropertyException プロパティの取得に失敗しました。
	 */
	String getConnectKey() throws SessionPropertyException;
}
