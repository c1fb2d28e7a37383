package jp.co.eldeto.framework.base.service;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.foundation.http.MultipartFormData;
import jp.co.eldeto.framework.base.event.Event;
import jp.co.eldeto.framework.base.event.EventException;
import jp.co.eldeto.framework.base.event.EventManager;
import jp.co.eldeto.framework.base.event.EventManagerException;
import jp.co.eldeto.framework.base.event.EventResult;
import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionManagerException;
import jp.co.eldeto.framework.base.session.SessionObject;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * セッションマネージャを利用可能にしたサービスユーティリティです。
 * <br>
 * <br> 本クラスを使う場合は<code>Service</code>を継承して<br>
 * 		<code>public class SampleService extends ServiceControllerAdapter {</code>とします。
 * <br>
 * <br> <code>ServiceControllerAdapter</code>をもとにした<code>ServiceController</code>を利用して、<br>
 * 		<code>class SampleService extends MyServiceController {</code>としても構いません。
 * <br>
 * @see jp.co.eldeto.framework.base.service.ServiceController
 */
public class ServiceControllerAdapter implements ServiceController {
	private HttpServletRequest request;
	private HttpServletResponse response;
	private ServiceManager manager;

	/**
	 * Servieをインスタンス化します。
	 */
	public ServiceControllerAdapter(){
		// Both start null. getLoginUserID and getLoginGroupID call getSession on the request when
		// no SessionObject is found, so a request must be set before they run.
		setRequest(null);
		setResponse(null);
	}

	/**
	 * RequestをServieに設定します。
	 * <BR>
	 * @param request Requestオブジェクト
	 */
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * 現在のRequestオブジェクトを返します。
	 * <BR>
	 * @return Requestオブジェクト
	 */
	public HttpServletRequest getRequest() {
		return request;
	}

	/**
	 * ResponseをServieに設定します。
	 * <BR>
	 * @param response Responseオブジェクト
	 */
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	/**
	 * 現在のResponseオブジェクトを返します。
	 * <BR>
	 * @return Responseオブジェクト
	 */
	public HttpServletResponse getResponse() {
		return response;
	}

	/**
	 * 指定の名前のファイルアップロードデータを取得します。
	 *
	 * @param name ファイルアップロードデータの設定名
	 * @return 指定の名前のファイルアップロードデータ
	 * @throws SystemException リクエストがファイルアップロードでない場合にスローされます。
	 */
	public MultipartFormData.Entity getEntity(String name) throws SystemException {
		//ファイルアップロードでない場合
		if ( !(getRequest() instanceof FileUploadRequest)) {
			// A null request is not a FileUploadRequest either, so it also ends up here.
			String message = null;
			// If the bundle or key is missing, the lookup error is ignored and the SystemException
			// is still thrown, with a null message.
			try {
				message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n").getString("Common.NotFileUpload");
			}catch (MissingResourceException mre) {}
			throw new SystemException(message);
		}
		// The instanceof check above guarantees this cast succeeds.
		return ((FileUploadRequest)getRequest()).getEntity(name);
	}

	/**
	 * 事前チェックをします。
	 * @throws RequestException パラメータ取り出し時に例外が発生した場合にスローされます。
	 * @throws SystemException サービス処理時にシステム関連の例外が発生した場合にスローされます。
	 */
	public void check() throws RequestException , SystemException{

	}

	/**
	 * サービス処理をします。
	 *
	 * @return サービス実行結果
	 * @throws SystemException サービス処理時にシステム関連の例外が発生した場合にスローされます。
	 * @throws ApplicationException サービス処理時にアプリケーション関連の例外が発生した場合にスローされます。
	 */
	public ServiceResult service() throws SystemException, ApplicationException {
		// Returns no result unless a subclass overrides it.
		return null;
	}

	/**
	 * 登録されているセッションオブジェクトを返します。
	 * @return 登録されているセッションオブジェクト
	 * @throws ServiceControllerException 処理に失敗した場合にスローされます。
	 */
	protected SessionObject getSessionObject() throws ServiceControllerException {
		SessionManager sessionManager = null;
		SessionObject session = null;

		// Any failure here, checked or runtime, is rethrown as ServiceControllerException with the
		// original message and cause.
		try {
			// セッションマネージャの取得
			sessionManager = SessionManager.getSessionManager();
		}catch(Exception e) {
			throw new ServiceControllerException(e.getMessage(), e);
		}

		try {
			// リクエストからセッションオブジェクトを取得
			session = sessionManager.getSessionObject(getRequest());
		}catch(Exception e){
			throw new ServiceControllerException(e.getMessage(), e);
		}
		return session;
	}

	/**
	 * セッションよりログインユーザIDを取得します。
	 * <br>
	 * <br>セッションマネージャを利用したセッション管理を行っていない場合、
	 *  デフォルトのセッションから取得します。
	 * <dl>
	 * <dt><B>備考:</B></dt>
	 * <dd>ログインユーザIDを取得するキーは<code>SessionPropertyHandler</code>から
	 * 		取得します。</dd>
	 * </dl>
	 * @return ユーザID
	 * @throws ServiceControllerException 処理に失敗した場合にスローされます。
	 */
	public String getLoginUserID() throws ServiceControllerException {
		SessionManager sessionManager = null;
		SessionObject session = null;
		HttpSession httpSession = null;
		String loginUserIDKey = null;
		String loginUserID = null;

		// Only SessionManagerException is wrapped here; a runtime exception from getSessionManager
		// passes through unchanged.
		try {
			// セッションマネージャの取得
			sessionManager = SessionManager.getSessionManager();
		}catch(SessionManagerException e) {
			throw new ServiceControllerException(e.getMessage(), e);
		}

		try {
			// ログインユーザIDキーを取得
			loginUserIDKey = sessionManager.getSessionPropertyHandler().getLoginUserIDKey();
		}catch(Exception e) {
			throw new ServiceControllerException(e.getMessage(), e);
		}

		// リクエストからセッションオブジェクトを取得
		session = getSessionObject();
		// With no SessionObject for this request, the ID is read from the servlet HttpSession
		// instead.
		if(session == null) {
			// getSession(false) never creates a session; when there is none, the ID stays null and
			// null is returned.
			httpSession = getRequest().getSession(false);
			if(httpSession != null) {
				// HttpSessionの場合
				try {
					// An attribute that is not a String fails the cast and is rethrown as
					// ServiceControllerException.
					loginUserID = (String)httpSession.getAttribute(loginUserIDKey);
				}catch(Exception e){
					throw new ServiceControllerException(e.getMessage(), e);
				}
			}
		} else {
			// SessionObjectの場合
			try {
				// Same cast rule as the HttpSession branch: a non-String value is rethrown
				// wrapped.
				loginUserID = (String)session.getAttribute(loginUserIDKey);
			}catch(Exception e){
				throw new ServiceControllerException(e.getMessage(), e);
			}
		}
		return loginUserID;
	}

	/**
	 * セッションよりログイングループIDを取得します。
	 * <br>
	 * <br>セッションマネージャを利用したセッション管理を行っていない場合、
	 *  デフォルトのセッションから取得します。
	 * <dl>
	 * <dt><B>備考:</B></dt>
	 * <dd>ログイングループIDを取得するキーは<code>SessionPropertyHandler</code>から
	 * 		取得します。</dd>
	 * </dl>
	 * @return グループID
	 * @throws ServiceControllerException 処理に失敗した場合にスローされます。
	 */
	public String getLoginGroupID() throws ServiceControllerException {
		SessionManager sessionManager = null;
		SessionObject session = null;
		HttpSession httpSession = null;
		String loginGroupIDKey = null;
		String loginGroupID = null;

		try {
			// セッションマネージャの取得
			sessionManager = SessionManager.getSessionManager();
		}catch(SessionManagerException e) {
			throw new ServiceControllerException(e.getMessage(), e);
		}
		try {
			// ログイングループIDキーを取得
			loginGroupIDKey = sessionManager.getSessionPropertyHandler().getLoginGroupIDKey();
		}catch(Exception e) {
			throw new ServiceControllerException(e.getMessage(), e);
		}

		// リクエストからセッションオブジェクトを取得
		session = getSessionObject();
		// Same fallback and null rules as getLoginUserID, using the group ID key.
		if(session == null) {
			httpSession = getRequest().getSession(false);
			if(httpSession != null) {
				// HttpSessionの場合
				try {
					loginGroupID = (String)httpSession.getAttribute(loginGroupIDKey);
				}catch(Exception e){
					throw new ServiceControllerException(e.getMessage(), e);
				}
			}
		} else {
			// SessionObjectの場合
			try {
				loginGroupID = (String)session.getAttribute(loginGroupIDKey);
			}catch(Exception e){
				throw new ServiceControllerException(e.getMessage(), e);
			}
		}
		return loginGroupID;
	}

	/**
	 * ログイン（ユーザ）情報を付加した Event オブジェクトを生成します。
	 *
	 * @param application アプリケーション名称
	 * @param key イベントキー
	 * @return Event オブジェクト
	 * @throws ServiceControllerException 処理に失敗した場合にスローされます。
	 * @see EventManager#createEvent(String, String, String, String)
	 */
	protected Event createEvent(String application, String key) throws ServiceControllerException {
		String loginUserID = null;
		String loginGroupID = null;
		Event event = null;

		// Both lookups run before the event is built; either may be null, and null is passed on to
		// createEvent as is.
		loginUserID = getLoginUserID();
		loginGroupID = getLoginGroupID();

		try {
			// イベントの生成
			event = EventManager.getEventManager().createEvent(application, key, loginUserID, loginGroupID);
		} catch(Exception e) {
			throw new ServiceControllerException(e.getMessage(), e);
		}
		return event;
	}

	/**
	 * 指定のEventオブジェクトでイベントを発火します。
	 *
	 * @param event Eventオブジェクト
	 * @return イベント実行結果
	 * @throws EventManagerException EventManagerの処理にて例外が発生した場合にスローされます。
	 * @throws EventException イベント処理中に例外が発生した場合にスローされます。
	 * @throws SystemException イベント処理中にシステム関連の例外が発生した場合にスローされます。
	 * @throws ApplicationException イベント処理中にアプリケーション関連の例外が発生した場合にスローされます。
	 */
	protected EventResult dispatchEvent(Event event)
			throws EventManagerException, EventException, SystemException, ApplicationException {
		// Exceptions from the manager or the event are passed to the caller unwrapped.
		return EventManager.getEventManager().dispatch(event);
	}
}
