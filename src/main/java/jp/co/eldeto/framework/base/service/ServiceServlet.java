/*
 * Runs one service per GET or POST request. The application and service IDs are read from request
 * parameters whose names come from the service property handler, and they select a
 * ServiceController class and a Transition class. Both classes are created by reflection, and both
 * receive the request and response. The controller's check and service run first, then the
 * transition's setInformation and transfer. An exception from that chain is turned into an error
 * page path by the transition, and the request is forwarded there.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;
import jp.co.eldeto.framework.system.log.LogManager;

/**
 * サービスを実行するサーブレットです。<br>
 * アプリケーションID・サービスIDのパラメータからサービスの ServiceController と Transition を生成し、
 * check()、service() の後に setInformation()、transfer() を実行します。
 * RequestException は入力エラーページ、ApplicationException はサービスエラーページ、
 * SystemException はシステムエラーページへフォワードします。
 */
public class ServiceServlet extends HttpServlet {

	/**
	 * Fetched once in init and shared by every request thread; init must succeed before any
	 * request is served.
	 */
	private ServicePropertyHandler serviceHandler;

	/**
	 * サーブレットを初期化します。
	 * @exception ServletException サービスマネージャを取得できない場合。
	 */
	public void init(ServletConfig servletConfig) throws ServletException {
		super.init(servletConfig);
		try {
			serviceHandler = ServiceManager.getServiceManager().getServicePropertyHandler();
		} catch (ServiceManagerException e) {
			throw new ServletException(e.getMessage(), e);
		}
	}

	/**
	 * GET and POST are handled identically.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		execute(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		execute(request, response);
	}

	/**
	 * サービスを実行します。
	 * パラメータはクライアントエンコーディングで読み出します(リクエストに指定がない場合)。
	 * @exception ServletException サービスの設定を読み出せない場合、または生成できない場合。
	 * @exception IOException エラーページへのフォワードに失敗した場合。
	 */
	protected void execute(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ServiceController controller = null;
		Transition transition = null;
		try {
			// The encoding must be set before the first getParameter call, because the container
			// decodes parameters on first access; a charset the client already sent is kept.
			if (request.getCharacterEncoding() == null) {
				request.setCharacterEncoding(serviceHandler.getClientEncoding());
			}
			// A missing parameter gives null, and that null is passed unchanged to the handler
			// lookups below.
			String application = request.getParameter(serviceHandler.getApplicationParamName());
			String service = request.getParameter(serviceHandler.getServiceParamName());

			// A class that does not match the expected type fails at this cast with
			// ClassCastException, which neither catch handles.
			controller = (ServiceController)newInstance(serviceHandler.getServiceControllerName(application, service));
			transition = (Transition)newInstance(serviceHandler.getTransitionName(application, service));
			transition.setApplication(application);
			transition.setService(service);
		} catch (ServicePropertyException e) {
			throw new ServletException(e.getMessage(), e);
		}
		// The controller and transition share the same request and response, so attributes set by
		// service() are visible to setInformation() and transfer().
		controller.setRequest(request);
		controller.setResponse(response);
		transition.setRequest(request);
		transition.setResponse(response);

		String errorPage = null;
		try {
			// If getInputErrorPage, getServiceErrorPage or getSystemErrorPage throws, the
			// exception skips the sibling catches of this inner try and goes to the outer catch;
			// ServicePropertyException extends SystemException, so an unconfigured error page ends
			// there.
			try {
				controller.check();
				controller.service();
				transition.setInformation();
				transition.transfer();
				// Returning here means a successful transfer never reaches the error-page forward
				// below.
				return;
			} catch (RequestException e) {
				errorPage = transition.getInputErrorPage(e);
			} catch (ApplicationException e) {
				errorPage = transition.getServiceErrorPage(e);
			} catch (SystemException e) {
				// Only system errors are logged; input and application errors go to their pages
				// without a log entry.
				LogManager.getLogManager().getLogAgent().sendMessage(ServiceServlet.class.getName(),
						"ERROR", ServiceManager.LOG_HEAD + ServiceManager.getMessage("ServiceServlet.SystemError"), e);
				errorPage = transition.getSystemErrorPage(e);
			}
		} catch (SystemException e) {
			// The error page itself could not be found.
			throw new ServletException(e.getMessage(), e);
		}
		// Reached only from one of the three catch clauses, so errorPage has been set by the
		// transition.
		request.getRequestDispatcher(errorPage).forward(request, response);
	}

	private Object newInstance(String className) throws ServletException {
		try {
			// The class needs a public no-argument constructor; any failure, including an unknown
			// class name, becomes a ServletException that carries the name.
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new ServletException(ServiceManager.getMessage("ServiceServlet.CannotCreateInstance") + " : " + className, e);
		}
	}
}
