package jp.co.eldeto.framework.base.event;

import jp.co.eldeto.framework.system.property.PropertyHandler;

/**
 * イベントプロパティハンドラーです。<br>
 * アプリケーションとキーの組ごとに、イベントとイベントリスナのクラス名を提供します。
 */
public interface EventPropertyHandler extends PropertyHandler {

	/**
	 * イベント(Event)のクラス名を返します。
	 * @param application アプリケーション名
	 * @param key イベントキー
	 * @return Event のクラス名
	 * @throws EventPropertyException 設定が存在しない場合
	 */
	String getEventName(String application, String key) throws EventPropertyException;

	/**
	 * イベントリスナ(EventListener)のクラス名を返します。
	 * @param application アプリケーション名
	 * @param key イベントキー
	 * @return EventListener のクラス名
	 * @throws EventPropertyException 設定が存在しない場合
	 */
	String getEventListenerName(String application, String key) throws EventPropertyException;
}
