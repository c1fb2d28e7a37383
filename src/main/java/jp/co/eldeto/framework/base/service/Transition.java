/*
 * Base class for the step that runs after a service and moves the client to the next screen.
 * ServiceServlet creates one instance per request and fills it through the setters before it calls
 * setInformation and transfer, or one of the error-page methods. The helper methods read those
 * fields and the shared ServiceManager to look up settings, so they work only after the setters
 * have run. Subclasses supply the abstract methods that choose pages and forward.
 */
package jp.co.eldeto.framework.base.service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionObject;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * サービス実行後の画面遷移の基底クラスです。<br>
 * {@link ServiceServlet} がサービスごとに生成し、リクエスト・レスポンス・アプリケーションID・サービスIDを設定します。
 */
public abstract class Transition {
	/**
	 * Per-request state: an instance must not be shared between requests.
	 */
	private HttpServletRequest request;
	private HttpServletResponse response;
	private String application;
	private String service;

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getApplication() {
		return application;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getService() {
		return service;
	}

	/**
	 * サービスマネージャを取得します。
	 * @exception TransitionException サービスマネージャを取得できない場合。
	 */
	public ServiceManager getServiceManager() throws TransitionException {
		// A ServiceManagerException is rethrown as TransitionException so subclasses deal with a
		// single exception type.
		try {
			return ServiceManager.getServiceManager();
		} catch (ServiceManagerException e) {
			throw new TransitionException(e.getMessage(), e);
		}
	}

	/**
	 * リクエストのセッションオブジェクトを取得します。オブジェクトキーが設定されていない場合は null です。
	 * @exception TransitionException セッションオブジェクトを取得できない場合。
	 */
	public SessionObject getSessionObject() throws TransitionException {
		// The session object is looked up through the current request, so setRequest must have
		// been called first.
		try {
			return SessionManager.getSessionManager().getSessionObject(getRequest());
		} catch (SystemException e) {
			throw new TransitionException(e.getMessage(), e);
		}
	}

	/**
	 * サービスに設定された次画面のパスを、クライアントのロケールで取得します。
	 * @exception ServicePropertyException 次画面が設定されていない場合。
	 * @exception TransitionException サービスマネージャを取得できない場合。
	 */
	public String getNextPagePath() throws ServicePropertyException, TransitionException {
		// The manager supplies both the handler and the locale, so it is fetched once here and
		// used for both.
		ServiceManager serviceManager = getServiceManager();
		// The locale comes from ServiceManager.getLocale, which returns the request's locale; for
		// example, a client whose Accept-Language header lists Japanese first gets the path set
		// for that locale, if the handler stores one.
		return serviceManager.getServicePropertyHandler().getNextPagePath(getApplication(), getService(),
				serviceManager.getLocale(getRequest(), getResponse()));
	}

	/**
	 * 入力エラー(RequestException)時のエラーページのパスを取得します。
	 */
	public abstract String getInputErrorPage(RequestException e) throws ServicePropertyException, TransitionException;

	/**
	 * サービスエラー(ApplicationException)時のエラーページのパスを取得します。
	 */
	public abstract String getServiceErrorPage(Exception e) throws ServicePropertyException, TransitionException;

	/**
	 * システムエラー(SystemException)時のエラーページのパスを取得します。
	 */
	public abstract String getSystemErrorPage(Exception e) throws ServicePropertyException, TransitionException;

	/**
	 * 次画面のパスを取得します。
	 */
	public abstract String getNextPage() throws ServicePropertyException, TransitionException;

	/**
	 * 遷移の前に、次画面に渡す情報を設定します。
	 */
	public abstract void setInformation() throws TransitionException;

	/**
	 * 次画面へ遷移します。
	 */
	public abstract void transfer() throws SystemException;
}
