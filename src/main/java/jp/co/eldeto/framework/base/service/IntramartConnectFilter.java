/*
 * Servlet filter that admits requests carrying a signed login user and group, records them in the
 * session, and passes on a request whose application and service parameters are replaced. init
 * fetches the service and session managers and their property handlers, which doFilter then uses.
 * For each request, doFilter derives application and service IDs with IntramartConnectUtil, checks
 * the account and group parameters and their signature, and configures the session. A missing
 * value or a failed signature check forwards to the configured session error page. The chain
 * continues only after every check passes, with the inner wrapper supplying the derived IDs.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionManagerException;
import jp.co.eldeto.framework.base.session.SessionPropertyException;
import jp.co.eldeto.framework.base.session.SessionPropertyHandler;

public class IntramartConnectFilter implements Filter {

  /**
   * ログインユーザIDを取得するリクエストパラメータ名
   */
  public static final String PARAM_LOGIN_USER_ID = "account";

  /**
   * ログイングループIDを取得するリクエストパラメータ名
   */
  public static final String PARAM_LOGIN_GROUP_ID = "group";

  /**
   * 引数リストを取得するリクエストパラメータ名
   */
  public static final String PARAM_ARGUMENT = "argument";

  /**
   * 遷移元ページを取得するリクエストパラメータ名
   */
  public static final String PARAM_REFERER = "referrer";

  /**
   * 引数を区切る記号
   */
  public static final String PARAM_ARGUMENT_DELIMITER = ",";

  /**
   * 代入記号
   */
  public static final String PARAM_ARGUMENT_OPERATOR = "=";

  /**
   * intra-martのURL情報の保持キー名
   */
  public static final String INTRAMART_URL_NAME =
      "jp.co.eldeto.framework.base.service.IntramartConnectServlet.intramart";

  private FilterConfig filterConfig;

  /**
   * Managers and handlers are fetched once in init and reused by every doFilter call; destroy
   * clears them.
   */
  private ServiceManager serviceManager;
  private ServicePropertyHandler serviceHandler;

  private SessionManager sessionManager;
  private SessionPropertyHandler sessionHandler;

  /**
   * Request wrapper that reports the given application and service IDs for the configured
   * parameter names and passes every other parameter through to the wrapped request.
   */
  private class IntramartConnectRequest extends HttpServletRequestWrapper {

    private Map parameters = null;

    private String applicationParamName = null;
    private String applicationID = null;
    private String serviceParamName = null;
    private String serviceID = null;

    public IntramartConnectRequest(
        HttpServletRequest request,
        String applicationParamName,
        String applicationID,
        String serviceParamName,
        String serviceID) {

      super(request);

      this.parameters = new HashMap();
      this.applicationParamName = applicationParamName;
      this.applicationID = applicationID;
      this.serviceParamName = serviceParamName;
      this.serviceID = serviceID;

    }

    public String getParameter(String name) {
      // Names must match exactly. When a name equals a configured parameter name, the stored ID is
      // returned even if it is null, and the wrapped request is not consulted.
      if (name != null && applicationParamName != null && name.equals(applicationParamName)) {
        return this.applicationID;
      } else if (name != null && serviceParamName != null && name.equals(serviceParamName)) {
        return this.serviceID;
      }

      return super.getParameter(name);
    }

    // アプリケーションID・サービスIDのパラメータは先頭に各IDを加えた配列を返す
    public Map getParameterMap() {
      // The wrapped map is only read; a new map is built, so the original request's parameters are
      // left as they are.
      Map parameterMap = super.getParameterMap();
      Map resultMap = new HashMap();

      String parameterKey = null;
      String[] parameterValues = null;

      Iterator parameterKeys = parameterMap.keySet().iterator();
      while (parameterKeys.hasNext()) {
        parameterKey = (String) parameterKeys.next();
        parameterValues = (String[]) parameterMap.get(parameterKey);
        // Example: original values {"x"} with application ID "app1" become {"app1","x"}, so
        // getParameterValues sees the override first and the client's values after it.
        if (applicationParamName != null && parameterKey.equals(applicationParamName)) {
          String[] values = null;
          // A null value array still yields a one-element array holding the ID.
          if (parameterValues == null) {
            values = new String[1];
            values[0] = this.applicationID;
          } else {
            values = new String[parameterValues.length + 1];
            System.arraycopy(parameterValues, 0, values, 1, parameterValues.length);
            values[0] = this.applicationID;
          }
          resultMap.put(parameterKey, values);
        } else {
          // This test runs only when the key is not the application parameter name, so if both
          // names are equal the application ID wins.
          if (serviceParamName != null && parameterKey.equals(serviceParamName)) {
            String[] values = null;
            if (parameterValues == null) {
              values = new String[1];
              values[0] = this.serviceID;
            } else {
              values = new String[parameterValues.length + 1];
              System.arraycopy(parameterValues, 0, values, 1, parameterValues.length);
              values[0] = this.serviceID;
            }
            resultMap.put(parameterKey, values);
          } else {
            resultMap.put(parameterKey, parameterValues);
          }
        }
      }
      // リクエストに無いアプリケーションID・サービスIDのパラメータも、getParameter と同じく各IDを返す
      if (applicationParamName != null && !resultMap.containsKey(applicationParamName)) {
        resultMap.put(applicationParamName, new String[] {this.applicationID});
      }
      // When the service parameter name equals the application one, the key already exists at this
      // point and keeps the application ID.
      if (serviceParamName != null && !resultMap.containsKey(serviceParamName)) {
        resultMap.put(serviceParamName, new String[] {this.serviceID});
      }

      return resultMap;
    }

    public Enumeration getParameterNames() {
      // Names come from the rebuilt map, so the injected application and service names are listed
      // even when the client did not send them.
      return new Vector(this.getParameterMap().keySet()).elements();
    }

    public String[] getParameterValues(String name) {
      // Returns null for unknown names; for the two configured names the derived ID is the first
      // element.
      return (String[]) this.getParameterMap().get(name);
    }
  }

  /**
   * フィルタの初期化を行います。
   *
   * @param fConfig フィルタコンフィグオブジェクト
   * @throws ServletException サーブレットの例外
   */
  public void init(FilterConfig fConfig) throws ServletException {

    this.filterConfig = fConfig;

    // Failure to obtain either manager stops filter startup with a ServletException.
    try {
      this.serviceManager = ServiceManager.getServiceManager();
    } catch (ServiceManagerException e) {
      throw new ServletException(e.getMessage(), e);
    } // try-catch

    this.serviceHandler = this.serviceManager.getServicePropertyHandler();

    try {
      this.sessionManager = SessionManager.getSessionManager();
    } catch (SessionManagerException e) {
      throw new ServletException(e.getMessage(), e);
    } // try-catch

    this.sessionHandler = this.sessionManager.getSessionPropertyHandler();
  }

  /**
   * フィルタでの処理を行います。
   *
   * @param servletRequest クライアントのServletRequestオブジェクト
   * @param servletResponse クライアントのServletResponseオブジェクト
   * @param chain フィルタチェーンオブジェクト
   * @throws IOException IOエラーが発生した場合
   * @throws ServletException サーブレットの例外
   */
  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
      FilterChain chain) throws IOException, ServletException {

    // A non-HTTP request or response makes these casts throw ClassCastException.
    HttpServletRequest request = (HttpServletRequest) servletRequest;
    HttpServletResponse response = (HttpServletResponse) servletResponse;

    String loginUserIDKey = null;
    String loginUserID = null;
    String loginGroupIDKey = null;
    String loginGroupID = null;
    String errorPage = null;
    String application = null;
    String service = null;

    // Application and service IDs are derived from the incoming request before any login check,
    // and are later exposed through the wrapper.
    IntramartConnectUtil.RequestInfo requestInfo = IntramartConnectUtil.getRequestInfo(request, response);

    application = requestInfo.getApplication();
    service = requestInfo.getService();

    try {
      loginUserIDKey = this.sessionHandler.getLoginUserIDKey();
    } catch (SessionPropertyException e) {
      throw new ServletException(e.getMessage(), e);
    }

    // The user ID is read from the raw account parameter. A missing or empty value forwards to the
    // session error page and ends processing without calling the chain.
    loginUserID = request.getParameter(PARAM_LOGIN_USER_ID);
    if (loginUserID == null || loginUserID.equals("")) {
      try {
        errorPage = this.sessionHandler.getSessionErrorPagePath();
      } catch (SessionPropertyException e) {
        throw new ServletException(e.getMessage(), e);
      }
      request.getRequestDispatcher(errorPage).forward(request, response);
      return;
    }

    try {
      // The group key is fetched through a fresh SessionManager lookup rather than the cached
      // handler, and any exception becomes a ServletException.
      loginGroupIDKey = SessionManager.getSessionManager().getSessionPropertyHandler().getLoginGroupIDKey();
    } catch (Exception e) {
      throw new ServletException(e.getMessage(), e);
    }

    loginGroupID = request.getParameter(PARAM_LOGIN_GROUP_ID);
    // Because of short-circuit evaluation, isSigned runs only with a non-empty user and group. A
    // false result is handled like a missing group and forwards to the error page.
    if (loginGroupID == null || loginGroupID.equals("")
        || !IntramartConnectUtil.isSigned(request, loginUserID, loginGroupID)) {
      try {
        errorPage = this.sessionHandler.getSessionErrorPagePath();
      } catch (SessionPropertyException e) {
        throw new ServletException(e.getMessage(), e);
      }
      request.getRequestDispatcher(errorPage).forward(request, response);
      return;
    }

    // セッションの設定
    boolean sessionConfigured = IntramartConnectUtil.configSession(request, response,
        loginUserIDKey, loginUserID, loginGroupIDKey, loginGroupID);

    // When configSession reports failure, the filter returns without forwarding or continuing the
    // chain.
    if (sessionConfigured == false) {
      return;
    }

    String applicationParamName = null;
    try {
      // Both parameter names are read from the service configuration on every request.
      applicationParamName = this.serviceHandler.getApplicationParamName();
    } catch (Exception e) {
      throw new ServletException(e.getMessage(), e);
    }

    String serviceParamName = null;
    try {
      serviceParamName = this.serviceHandler.getServiceParamName();
    } catch (Exception e) {
      throw new ServletException(e.getMessage(), e);
    }

    // Downstream filters and the target see the original request, with the application and service
    // parameters replaced by the derived IDs.
    IntramartConnectRequest newRequest = new IntramartConnectRequest(
        request, applicationParamName, application, serviceParamName, service);

    chain.doFilter(newRequest, response);

  }

  /**
   * フィルタの開放を行います。
   */
  public void destroy() {

    // Clears the references set in init. doFilter reads the handlers, so init has to run again
    // before the filter is used further.
    this.filterConfig = null;

    this.serviceManager = null;
    this.serviceHandler = null;

    this.sessionManager = null;
    this.sessionHandler = null;

  }

}
