package jp.co.eldeto.framework.base.web.bean;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.base.event.Event;
import jp.co.eldeto.framework.base.event.EventException;
import jp.co.eldeto.framework.base.event.EventManager;
import jp.co.eldeto.framework.base.event.EventResult;
import jp.co.eldeto.framework.base.service.ServiceManager;
import jp.co.eldeto.framework.base.service.ServicePropertyHandler;
import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionObject;
import jp.co.eldeto.framework.base.session.SessionPropertyHandler;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * The abstract Bean class of "HttpServletRequest" which plural imart-open plantform service uses. 
 * 
 * This class serves as the uper class in the Javabeans class which uses the imart-open plantform service through HTTP communication. 
 * It inherit this, implements a concrete method from a abstract method in an inherit class to make the Javabeans class which uses  
 * the imart-open plantform service. In in the normal Javabeans , when you acquire necessary data and use it in the imart-open platform 
 * service , use getRequest() method and acquire it from HttpServletRequest. 
 */
public abstract class HelperBean implements Serializable{
	
	/** EventManagerオブジェクト。 */
	private EventManager eventManager;
	/** ServicePropertyHandlerオブジェクト。 */
	private ServicePropertyHandler serviceHandler;
	/** SessionPropertyHandlerオブジェクト。 */
	private SessionPropertyHandler sessionHandler;
	
	/** セットされたHttpServletRequestを保持する */
	private HttpServletRequest request;
	/** セットされたHttpServletResponseを保持する */
	private HttpServletResponse response;
	
	/**
	 * コンストラクタ。
	 * 
	 * @throws HelperBeanException 初期化に失敗した時。
	 */
	public HelperBean() throws HelperBeanException{
		//リクエストとレスポンスを一度クリアする
		this.setRequest(null);
		this.setResponse(null);
		
        // The managers are looked up once here and reused by every later call. Any failure,
        // including a runtime exception, is rethrown as HelperBeanException, so no instance is
        // created without them.
        try {
        	this.eventManager = EventManager.getEventManager();
        	this.serviceHandler = ServiceManager.getServiceManager().getServicePropertyHandler();
        	this.sessionHandler = SessionManager.getSessionManager().getSessionPropertyHandler();
        } catch (Exception e) {
            throw new HelperBeanException(e.getMessage(), e);
        }
	}
	
    /**
     * Javabeansのinit。
     *
     * 本クラスを継承したJavaBeansにおいて初期化時に処理を行う。デフォルトでは何もしない。
     *
     * @throws HelperBeanException 初期化に失敗した場合
     */
    public void init() throws HelperBeanException{
    	// 処理なし
    }
    
	/**
	 * HttpServletRequestをセットする。
	 * @param request セットする HttpServletRequest
	 */
	public void setRequest(HttpServletRequest request){
		// Nothing is checked here. The request must be set before getSession, getLoginUserID,
		// getLoginGroupID or createEvent is called, because they all read it.
		this.request = request;
	}
	
	/**
	 * セットされているHttpServletRequestを取得する。
	 * @return セットされている HttpServletRequest
	 */
	public HttpServletRequest getRequest(){
		return this.request;
	}
	
	/**
	 * HttpServletResponseをセットする。
	 * @param response セットする HttpServletResponse
	 */
	public void setResponse(HttpServletResponse response){
		this.response = response;
	}
	
	/**
	 * セットされているHttpServletResponseを取得する。
	 * @return セットされている HttpServletResponse
	 */
	public HttpServletResponse getResponse(){
		return this.response;
	}
	
	/**
	 * セッションを取得する。
	 *
	 * @return セッションオブジェクト
	 * @throws HelperBeanException セッション情報取得時に、システム例外が発生した場合
	 */
	public SessionObject getSession() throws HelperBeanException {
		String sessionObjectKey = null;
		try {
			sessionObjectKey = this.sessionHandler.getSessionObjectKey();
		} catch (Exception e) {
			throw new HelperBeanException(e.getMessage(), e);
		}
		// When no key is configured there is nothing to look up, so null is returned without
		// touching the request, and the login lookups fall back to the HttpSession.
		if (sessionObjectKey == null) {
			return null;
		}
		
        try {
        	// This sits inside the try, so an unset request or an attribute of another type is
        	// thrown as HelperBeanException rather than as a runtime exception.
        	return (SessionObject) this.getRequest().getAttribute(sessionObjectKey);
        } catch (Exception e) {
            throw new HelperBeanException(e.getMessage(), e);
        }
	}
    
    /**
     * ログイン中ユーザIDを取得する。
     *
     * @return ユーザID
     * @throws HelperBeanException システム例外が発生した
     */
    public String getLoginUserID() throws HelperBeanException {
    	SessionObject session = null;
    	HttpSession httpSession = null;
    	String loginUserIDKey = null;
    	String loginUserID = null;
        
    	// ログイン者ユーザIDキーを取得
        try {
        	loginUserIDKey = this.sessionHandler.getLoginUserIDKey();
        } catch (Exception e) {
        	throw new HelperBeanException(e.getMessage(), e);
        }
        
    	// セッション取得
        session = this.getSession();
        
        // With no SessionObject, the ID is read from the servlet HttpSession under the same key.
        // getSession() without an argument creates an HttpSession when none exists. That call is
        // outside the try, so an unset request throws an unwrapped NullPointerException.
        if (session == null) {
            // HttpSessionから取得
        	httpSession = this.getRequest().getSession();
            try {
            	loginUserID = (String)httpSession.getAttribute(loginUserIDKey);
            } catch (Exception e) {
            	throw new HelperBeanException(e.getMessage(), e);
            }
        } else {
        	// SessionObjectから取得
            try {
            	loginUserID = (String)session.getAttribute(loginUserIDKey);
            } catch (Exception e) {
            	throw new HelperBeanException(e.getMessage(), e);
            }
        }
        // This is null when nothing is stored under the key. A non-String value fails the cast and
        // is wrapped above.
        return loginUserID;
    }
    
    /**
     * ログイン中グループIDを取得する。
     *
     * @return グループID
     * @throws HelperBeanException システム例外が発生した
     */
    public String getLoginGroupID() throws HelperBeanException {
    	SessionObject session = null;
    	HttpSession httpSession = null;
    	String loginGroupIDKey = null;
    	String loginGroupID = null;
        
    	// ログイン者グループIDキーを取得
        try {
        	loginGroupIDKey = this.sessionHandler.getLoginGroupIDKey();
        } catch (Exception e) {
        	throw new HelperBeanException(e.getMessage(), e);
        }
        
    	// セッション取得
        session = this.getSession();
        
        // The lookup order is the same as in getLoginUserID: the SessionObject first, then the
        // HttpSession.
        if (session == null) {
            // HttpSessionから取得
        	httpSession = this.getRequest().getSession();
            try {
            	loginGroupID = (String)httpSession.getAttribute(loginGroupIDKey);
            } catch (Exception e) {
            	throw new HelperBeanException(e.getMessage(), e);
            }
        } else {
        	// SessionObjectから取得
            try {
            	loginGroupID = (String)session.getAttribute(loginGroupIDKey);
            } catch (Exception e) {
            	throw new HelperBeanException(e.getMessage(), e);
            }
        }
        return loginGroupID;
    }
    
    /**
     * アプリケーションとキーからイベントを作成する。
     *
     * @param application アプリケーション名
     * @param key イベントキー
     * @return イベント
     * @throws HelperBeanException 発生した例外はすべてラップして、本例外をスローする
     */
    protected Event createEvent(String application, String key) throws HelperBeanException {
    	String loginUserID = null;
    	String loginGroupID = null;
    	Event event = null;
        
    	// ログインユーザIDの取得
    	loginUserID = this.getLoginUserID();
    	// ログイングループIDの取得
    	loginGroupID = this.getLoginGroupID();
    	
    	// Both IDs are read before this point, so a failure reading them is thrown before the
    	// event manager is called. Either ID may be null and is passed on as it is.
    	try {
    		// イベントを作成する
    		event = this.eventManager.createEvent(application, key, loginUserID, loginGroupID);
    	} catch (Exception e) {
    		throw new HelperBeanException(e.getMessage(), e);
    	}
    	return event;
    }
    
    /**
     * イベントを発行する。
     *
     * @param event イベント
     * @return EventResult イベント実行結果
     * @throws EventException イベント実行時に異常が発生した場合
     * @throws SystemException イベント実行時に異常が発生した場合
     * @throws ApplicationException イベント実行時に異常が発生した場合
     */
    protected EventResult dispatchEvent(Event event)
    throws EventException, SystemException, ApplicationException {
        // Nothing is wrapped here; callers see the event manager's exceptions unchanged.
        return this.eventManager.dispatch(event);
    }
    
    /**
     * ServicePropertyHandlerオブジェクトを取得する。
     *
     * @see ServicePropertyHandler
     * @return ServicePropertyHandlerオブジェクト
     */
    public ServicePropertyHandler getServicePropertyHandler(){
        return this.serviceHandler;
    }
}
