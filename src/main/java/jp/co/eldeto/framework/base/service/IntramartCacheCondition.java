/*
 * Abstract base for cache conditions that need the current login identity and framework events.
 * init stores property parameters for subclasses, and destroy drops them. The login user and group
 * IDs are read under keys taken from the session property handler. They come first from the
 * framework's session object and, when there is none, from the servlet HttpSession. createEvent
 * attaches both IDs to a new event, and dispatchEvent hands an event to the event manager.
 * Failures while resolving managers, keys or attributes are rethrown as
 * ServiceControllerException.
 */
package jp.co.eldeto.framework.base.service;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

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
import jp.co.eldeto.framework.system.property.PropertyParam;

public abstract class IntramartCacheCondition implements CacheCondition {

  /**
   * 初期化パラメータ
   */
  protected PropertyParam[] params = null;

  /**
   * 初期化を行います。
   *
   * @param params プロパティパラメータ
   */
  public void init(PropertyParam[] params) {
    // The parameters stay available to subclasses through the protected field until destroy sets
    // it to null.
    this.params = params;
  }

  /**
   * 解放を行います。
   */
  public void destroy() {
    this.params = null;
  }

  /**
   * Looks up the framework session object for the request, and any failure in finding the manager
   * or the session becomes a ServiceControllerException. Callers treat a null result as having no
   * framework session.
   */
  private SessionObject getSessionObject(
      ServletRequest request, ServletResponse response)
      throws ServiceControllerException {

    SessionManager sessionManager = null;
    SessionObject session = null;

    try {
      sessionManager = SessionManager.getSessionManager();
    } catch (Exception e) {
      throw new ServiceControllerException(e.getMessage(), e);
    } // try-catch

    try {
      session = sessionManager.getSessionObject(request);
    } catch (Exception e) {
      throw new ServiceControllerException(e.getMessage(), e);
    } // try-catch

    return session;
  }

  /**
   * ログインユーザIDを取得します。
   *
   * @param request ServletRequest
   * @param response ServletResponse
   * @return ログインユーザID
   * @throws ServiceControllerException サービスコントローラ例外
   */
  public String getLoginUserID(ServletRequest request, ServletResponse response)
      throws ServiceControllerException {

    SessionManager sessionManager = null;
    SessionObject session = null;
    HttpSession httpSession = null;
    String loginUserIDKey = null;
    String loginUserID = null;

    try {
      sessionManager = SessionManager.getSessionManager();
    } catch (SessionManagerException e) {
      throw new ServiceControllerException(e.getMessage(), e);
    } // try-catch

    try {
      // The attribute name under which the user ID is stored comes from the session property
      // handler.
      loginUserIDKey = sessionManager.getSessionPropertyHandler().getLoginUserIDKey();
    } catch (Exception e) {
      throw new ServiceControllerException(e.getMessage(), e);
    } // try-catch

    // The key is resolved before the session lookup, so a configuration error is reported even
    // when no session exists.
    session = this.getSessionObject(request, response);

    // セッションオブジェクトが無い場合はHttpSessionから取得
    if (session == null) {
      // getSession(false) does not create a session, and without one the ID stays null. The
      // request must be an HttpServletRequest, otherwise this cast throws ClassCastException
      // outside any try block.
      httpSession = ((HttpServletRequest) request).getSession(false);
      try {
        // A non-String attribute value makes the cast fail, and that ClassCastException is
        // rewrapped as ServiceControllerException like any other failure.
        loginUserID = httpSession == null ? null : (String) httpSession.getAttribute(loginUserIDKey);
      } catch (Exception e) {
        throw new ServiceControllerException(e.getMessage(), e);
      } // try-catch
    } // if

    // セッションオブジェクトから取得
    else {
      try {
        // The framework session is present here, and the same String cast rule applies.
        loginUserID = (String) session.getAttribute(loginUserIDKey);
      } catch (Exception e) {
        throw new ServiceControllerException(e.getMessage(), e);
      } // try-catch
    } // if-else

    return loginUserID;
  }

  /**
   * ログイングループIDを取得します。
   *
   * @param request ServletRequest
   * @param response ServletResponse
   * @return ログイングループID
   * @throws ServiceControllerException サービスコントローラ例外
   */
  public String getLoginGroupID(ServletRequest request, ServletResponse response)
      throws ServiceControllerException {

    SessionManager sessionManager = null;
    SessionObject session = null;
    HttpSession httpSession = null;
    String loginGroupIDKey = null;
    String loginGroupID = null;

    try {
      sessionManager = SessionManager.getSessionManager();
    } catch (SessionManagerException e) {
      throw new ServiceControllerException(e.getMessage(), e);
    } // try-catch

    try {
      // Follows the same lookup sequence as getLoginUserID, using the group ID key instead.
      loginGroupIDKey = sessionManager.getSessionPropertyHandler().getLoginGroupIDKey();
    } catch (Exception e) {
      throw new ServiceControllerException(e.getMessage(), e);
    } // try-catch

    session = this.getSessionObject(request, response);

    // セッションオブジェクトが無い場合はHttpSessionから取得
    if (session == null) {
      httpSession = ((HttpServletRequest) request).getSession(false);
      try {
        loginGroupID = httpSession == null ? null : (String) httpSession.getAttribute(loginGroupIDKey);
      } catch (Exception e) {
        throw new ServiceControllerException(e.getMessage(), e);
      } // try-catch
    } // if

    // セッションオブジェクトから取得
    else {
      try {
        loginGroupID = (String) session.getAttribute(loginGroupIDKey);
      } catch (Exception e) {
        throw new ServiceControllerException(e.getMessage(), e);
      } // try-catch
    } // if-else

    return loginGroupID;
  }

  /**
   * イベントを実行するための、Eventを生成します。<br>
   * ログインユーザIDおよびログイングループIDが設定されます。
   *
   * @param application アプリID
   * @param key イベントキー
   * @param request ServletRequest
   * @param response ServletResponse
   * @return イベント
   * @throws ServiceControllerException サービスコントローラ例外
   */
  protected Event createEvent(
      String application, String key, ServletRequest request, ServletResponse response)
      throws ServiceControllerException {

    String loginUserID = null;
    String loginGroupID = null;
    Event event = null;

    // Each getter fetches the manager and session on its own, so the session is looked up twice
    // per event. An exception from either getter aborts before the event is created.
    loginUserID = this.getLoginUserID(request, response);
    loginGroupID = this.getLoginGroupID(request, response);

    try {
      // Either ID may be null when no session or attribute exists, and it is passed on unchanged.
      event = EventManager.getEventManager().createEvent(application, key, loginUserID, loginGroupID);
    } catch (Exception e) {
      throw new ServiceControllerException(e.getMessage(), e);
    }

    return event;
  }

  /**
   * イベントを実行します。
   *
   * @param event イベント
   * @return イベント実行結果
   * @throws EventManagerException イベントマネージャ例外
   * @throws EventException イベント例外
   * @throws SystemException システム例外
   * @throws ApplicationException アプリケーション例外
   */
  protected EventResult dispatchEvent(Event event)
      throws
      EventManagerException,
      EventException,
      SystemException,
      ApplicationException {

    // Exceptions from the event manager propagate unchanged, whereas createEvent wraps every
    // failure in ServiceControllerException.
    return EventManager.getEventManager().dispatch(event);
  }

}
