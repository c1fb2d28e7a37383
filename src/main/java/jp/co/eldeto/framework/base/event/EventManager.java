/*
 * Creates events and hands them to listeners, looking up class names through the
 * EventPropertyHandler that PropertyManager holds under the key event. getEventManager builds the
 * one shared instance lazily under the class lock. createEvent instantiates the configured event
 * class and sets its four values. dispatch finds the listener from the event's own application and
 * key, builds a new listener each time and returns what fire returns. Lookup and construction
 * failures become EventManagerException, with text from the framework's i18n bundle.
 */
package jp.co.eldeto.framework.base.event;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyManager;
import jp.co.eldeto.framework.system.property.PropertyManagerException;

/**
 * イベントマネージャです。<br>
 * PropertyConfig の event キーのハンドラ({@link EventPropertyHandler})の設定に従って、
 * イベントを生成し、イベントリスナに処理させます。
 */
public class EventManager {

    /** プロパティ設定ファイルのイベントキー。 */
    public static final String EVENT_PROPERTY_HANDLER_KEY = "event";

	/**
	 * Assigned only after the handler lookup succeeds; both failure paths throw before the
	 * assignment, so a failed attempt is retried on the next call.
	 */
	private static EventManager manager = null;

	private final EventPropertyHandler eventPropertyHandler;

	private EventManager(EventPropertyHandler eventPropertyHandler) {
		this.eventPropertyHandler = eventPropertyHandler;
	}

	/**
	 * イベントマネージャを取得します。生成に失敗した場合は、次の呼び出しで再び生成を試みます。
	 * @return イベントマネージャ
	 * @throws EventManagerException イベントプロパティハンドラを取得できない場合
	 */
	public static synchronized EventManager getEventManager() throws EventManagerException {
		if ( manager == null ) {
			PropertyManager propertyManager = null;
			try {
				propertyManager = PropertyManager.getPropertyManager();
			} catch ( PropertyManagerException e ) {
				throw new EventManagerException(getMessage("EventManager.FailedToGetPropertyManager"), e);
			}
			try {
				// The cast is not checked first; a handler of another type under event ends in a
				// ClassCastException, which this method does not catch.
				manager = new EventManager((EventPropertyHandler)propertyManager.getPropertyHandler(EVENT_PROPERTY_HANDLER_KEY));
			} catch ( PropertyHandlerException e ) {
				throw new EventManagerException(getMessage("EventManager.FailedToGetEventPropertyHandler") + " : " + EVENT_PROPERTY_HANDLER_KEY, e);
			}
		}
		return manager;
	}

	/**
	 * アプリケーションとキーに設定されたクラスのイベントを生成し、4つの値を設定します。
	 *
	 * @param application アプリケーション名
	 * @param key イベントキー
	 * @param loginUserID ログインユーザID
	 * @param loginGroupID ログイングループID
	 * @return イベント
	 * @throws EventManagerException 設定が存在しないか、イベントを生成できない場合
	 */
	public Event createEvent(String application, String key, String loginUserID, String loginGroupID) throws EventManagerException {
		String className = null;
		try {
			className = eventPropertyHandler.getEventName(application, key);
		} catch ( EventPropertyException e ) {
			throw new EventManagerException(e.getMessage(), e);
		}
		// newInstance has already checked the type, so this cast cannot fail.
		Event event = (Event)newInstance(className, Event.class, "EventManager.FailedToCreateEvent");
		// These values are set after construction, overwriting anything the subclass constructor
		// stored.
		event.setApplication(application);
		event.setKey(key);
		event.setLoginUserID(loginUserID);
		event.setLoginGroupID(loginGroupID);
		return event;
	}

	/**
	 * イベントのアプリケーションとキーに設定されたイベントリスナを生成し、イベントを処理させます。
	 *
	 * @param event イベント
	 * @return イベントリスナの実行結果
	 * @throws EventManagerException 設定が存在しないか、イベントリスナを生成できない場合
	 * @throws EventException イベントリスナがイベント処理に失敗した場合
	 * @throws SystemException イベントリスナでシステム関連の例外が発生した場合
	 * @throws ApplicationException イベントリスナでアプリケーション関連の例外が発生した場合
	 */
	public EventResult dispatch(Event event) throws EventManagerException, EventException, SystemException, ApplicationException {
		String className = null;
		try {
			// Because the listener comes from the event's application and key, an event from
			// createEvent reaches the listener configured for the same pair.
			className = eventPropertyHandler.getEventListenerName(event.getApplication(), event.getKey());
		} catch ( EventPropertyException e ) {
			throw new EventManagerException(e.getMessage(), e);
		}
		// A new listener is created on every dispatch, so no listener instance is shared between
		// events.
		EventListener listener = (EventListener)newInstance(className, EventListener.class, "EventManager.FailedToCreateEventListener");
		return listener.fire(event);
	}

	/**
	 * 引数なしのpublicコンストラクタでクラスを生成します。生成できないか、type の実装でない場合は例外を発行します。
	 */
	private static Object newInstance(String className, Class type, String messageKey) throws EventManagerException {
		Object object = null;
		try {
			// Class.newInstance needs a public no-argument constructor; a missing class, an access
			// failure or an exception from the constructor is wrapped together with its cause.
			object = Class.forName(className).newInstance();
		} catch ( Exception e ) {
			throw new EventManagerException(getMessage(messageKey) + " : class = " + className, e);
		}
		// A class that loads but is not of the expected type is refused without a cause.
		if ( !type.isInstance(object) ) {
			throw new EventManagerException(getMessage(messageKey) + " : class = " + className);
		}
		return object;
	}

	private static String getMessage(String key) {
		try {
			// A missing bundle or key returns null, which callers join into a message such as
			// "null : class = ...".
			return (ResourceBundle.getBundle("jp.co.eldeto.framework.base.event.i18n")).getString(key);
		} catch ( MissingResourceException e ) {
			return null;
		}
	}
}
