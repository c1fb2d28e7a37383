/*
 * Receives a hand-off request from a linked system and checks its login user ID, group ID and
 * signature. It stores them in the session and answers with an HTML page whose form POSTs itself
 * on load to the service controller servlet. init looks up the service and session managers and
 * their property handlers once, and execute depends on them. execute parses the argument
 * parameter, checks account and group with isSigned, writes the session through configSession,
 * builds the target URL carrying the session ID, and writes the form with application, service and
 * every incoming parameter. Missing or unsigned credentials forward to the session error page;
 * configuration failures become ServletException.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.session.SessionFactory;
import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionManagerException;
import jp.co.eldeto.framework.base.session.SessionPropertyException;
import jp.co.eldeto.framework.base.session.SessionPropertyHandler;

public class IntramartConnectServlet extends HttpServlet {

 /** HTTPログインユーザーIDタグ */
 public static final String PARAM_LOGIN_USER_ID = "account";

 /** HTTPログイングループIDタグ */
 public static final String PARAM_LOGIN_GROUP_ID = "group";

 /**
  * HTTP引数のキー。
  * 例) argument1=param1,argument2=param2,...
  */
 public static final String PARAM_ARGUMENT = "argument";

 /**
  * Request parameter whose value configSession stores in the session under INTRAMART_URL_NAME;
  * IntramartPageBaseTransition later uses that stored value as the action of its return form.
  */
 public static final String PARAM_REFERER = "referrer";

 /** 連携元がユーザーIDとグループIDに付ける署名のキー (IntramartConnectUtil.sign) */
 public static final String PARAM_SIGNATURE = "signature";

 /** 引数の区切り文字 */
 public static final String PARAM_ARGUMENT_DELIMITER = ",";

 /** 引数の連結文字 */
 public static final String PARAM_ARGUMENT_OPERATOR = "=";

 /**
  * セッションに前ページのURLの属性名
  */
 public static final String INTRAMART_URL_NAME = "jp.co.eldeto.framework.base.service.IntramartConnectServlet.intramart";


 /**
  * All four stay null from the constructor until init runs, so execute and the protected getters
  * only give usable values after a successful init.
  */
 private ServiceManager serviceManager;
 private ServicePropertyHandler serviceHandler;
 private SessionManager sessionManager;
 private SessionPropertyHandler sessionHandler;

 /**
  * コンストラクタ。
  */
 public IntramartConnectServlet() {
  // Real values are set in init rather than here, so a failing manager lookup can surface as a
  // ServletException from init.
  setServiceManager(null);
  setServicePropertyHandler(null);
  setSessionManager(null);
  setSessionPropertyHandler(null);
 }

 /**
  * ServiceManager クラスを設定する。
  */
 private void setServiceManager(ServiceManager serviceManager) {
  this.serviceManager = serviceManager;
 }

 /**
  * ServiceManager クラスを取得する。
  */
 protected ServiceManager getServiceManager() {
  return serviceManager;
 }

 /**
  * ServicePropertyHandler クラスを設定する。
  */
 private void setServicePropertyHandler(ServicePropertyHandler serviceHandler) {
  this.serviceHandler = serviceHandler;
 }

 /**
  * ServicePropertyHandler クラスを取得する。
  */
 protected ServicePropertyHandler getServicePropertyHandler() {
  return serviceHandler;
 }

 /**
  * SessionManager クラスを設定する。
  */
 private void setSessionManager(SessionManager sessionManager) {
  this.sessionManager = sessionManager;
 }

 /**
  * SessionManager クラスを取得する。
  */
 protected SessionManager getSessionManager() {
  return sessionManager;
 }

 /**
  * SessionPropertyHandler クラスを設定する。
  */
 private void setSessionPropertyHandler(SessionPropertyHandler sessionHandler) {
  this.sessionHandler = sessionHandler;
 }

 /**
  * SessionPropertyHandler クラスを取得する。
  */
 protected SessionPropertyHandler getSessionPropertyHandler() {
  return sessionHandler;
 }

 //-----------------------------------
 // 実行メソッドのオーバーライド
 //-----------------------------------
 /**
  * サーブレットの初期化処理を行う。
  * @exception ServletException サーブレットの実行中に例外が発生した場合。
  */
 public void init(ServletConfig servletConfig) throws ServletException {

  // Called first so the GenericServlet configuration is in place before the managers are looked
  // up.
  super.init(servletConfig);

  try {
   setServiceManager(ServiceManager.getServiceManager());
  } catch (ServiceManagerException e) {
   throw new ServletException(e.getMessage(), e);
  }
  // Reached only when the lookup above succeeded, because a ServiceManagerException already
  // aborted init with a ServletException.
  setServicePropertyHandler(getServiceManager().getServicePropertyHandler());

  try {
   setSessionManager(SessionManager.getSessionManager());
  } catch (SessionManagerException e) {
   throw new ServletException(e.getMessage(), e);
  }
  setSessionPropertyHandler(getSessionManager().getSessionPropertyHandler());
 }

 /**
  * HTTP GET 要求を実行する。
  * @exception ServletException サーブレットの実行中に例外が発生した場合。
  * @exception IOException HTML の出力時に例外が発生した場合。
  */
 protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
  // GET and POST take the same path, so the linked system may use either method.
  execute(request, response);
 }


 /**
  * HTTP POST 要求を実行する。
  * @exception ServletException サーブレットの実行中に例外が発生した場合。
  * @exception IOException HTML の出力時に例外が発生した場合。
  */
 protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
  execute(request, response);
 }

 /**
  * 最初に呼び出されるメソッド。
  * HTML の出力はクライアントエンコーディングで行う。
  *
  * @exception ServletException サーブレットの実行中に例外が発生した場合。
  * @exception IOException HTML の出力時に例外が発生した場合。
  */
 protected void execute(HttpServletRequest request, HttpServletResponse
response) throws ServletException, IOException {

  String loginUserIDKey = null;
  String loginUserID = null;
  String loginGroupIDKey = null;
  String loginGroupID = null;
  String errorPage = null;
  String application = null;
  String service = null;
  // getRequestInfo throws ServletException unless the argument parameter names both an application
  // and a service, so both are non-null from here on. Because it runs before the credential
  // checks, a malformed argument ends in an exception rather than the error page.
  IntramartConnectUtil.RequestInfo info = IntramartConnectUtil.getRequestInfo(request, response);
  application = info.getApplication();
  service = info.getService();

  /* 引数のユーザーIDとグループIDを取得 */
  try {
   loginUserIDKey = getSessionPropertyHandler().getLoginUserIDKey();
  } catch (SessionPropertyException e) {
   throw new ServletException(e.getMessage(), e);
  }

  // An absent or empty account forwards to the session error page and returns before anything is
  // written to the session or the response body.
  loginUserID = request.getParameter(PARAM_LOGIN_USER_ID);
  if (loginUserID == null || loginUserID.equals("")) {
   try {
    errorPage = getSessionPropertyHandler().getSessionErrorPagePath();
   } catch (SessionPropertyException e) {
    throw new ServletException(e.getMessage(), e);
   }
   request.getRequestDispatcher(errorPage).forward(request, response);
   return;
  }

  try {
   loginGroupIDKey = getSessionPropertyHandler().getLoginGroupIDKey();
  } catch (Exception e) {
   throw new ServletException(e.getMessage(), e);
  }
  loginGroupID = request.getParameter(PARAM_LOGIN_GROUP_ID);
  // The group must be present and the signature parameter must equal the HMAC of account and group
  // under the configured key; otherwise the request forwards to the same error page as a missing
  // account.
  if (loginGroupID == null || loginGroupID.equals("")
    || !IntramartConnectUtil.isSigned(request, loginUserID, loginGroupID)) {
   try {
    errorPage = getSessionPropertyHandler().getSessionErrorPagePath();
   } catch (SessionPropertyException e) {
    throw new ServletException(e.getMessage(), e);
   }
   request.getRequestDispatcher(errorPage).forward(request, response);
   return;
  }

  // configSession returns false only after it has itself forwarded to the error page (no session
  // of any kind), so returning at once avoids writing a second response.
  boolean sessionConfigured =
		  IntramartConnectUtil.configSession(request, response,
				  loginUserIDKey, loginUserID, loginGroupIDKey, loginGroupID);
  if (!sessionConfigured) { return; }



  /* サービスコントローラにリダイレクトを行う */
  String serviceServletPath = null;
  try {
   serviceServletPath = serviceHandler.getServiceServletPath();
  } catch (Exception e) {
   throw new ServletException(e.getMessage(), e);
  }

  SessionFactory sessionFactory = sessionManager.getSessionFactory();
  // The target is the context path plus the configured servlet path, e.g. "/app" and "/service"
  // give "/app/service".
  String url = new StringBuffer().append(request.getContextPath()).append(serviceServletPath).toString();
  // The session ID travels by one of three routes: with no SessionFactory, the container's
  // encodeURL; with a factory that requires encoding, the factory's own encodeURL; otherwise
  // "<session parameter>=<URL-encoded session ID>" is appended after "?" or "&", depending on
  // whether the URL already has a query, e.g. "/app/service" becomes "/app/service?<name>=<id>".
  if(sessionFactory == null) {
   url = response.encodeURL(url);
  } else if(sessionFactory.isEncodeRequired()) {
   try {
    url = sessionFactory.encodeURL(request, response, url);
   } catch(Exception e) {
    throw new ServletException(e.getMessage(), e);
   }
  } else {
   try {
    // Any exception while building this suffix, including one from getSessionObject, is rethrown
    // as a ServletException.
    url = new StringBuffer()
    .append(url)
    .append(url.indexOf('?') < 0 ? "?" : "&")
    .append(sessionHandler.getSessionParameter())
    .append("=")
    .append(URLEncoder.encode(sessionManager.getSessionObject(request).getSessionID()))
    .toString();
   } catch(Exception e) {
    throw new ServletException(e.getMessage(), e);
   }
  }



  /* 転送ページの出力を行う */
  String applicationParamName = null;
  try {
   applicationParamName = serviceHandler.getApplicationParamName();
  } catch (Exception e) {
   throw new ServletException(e.getMessage(), e);
  }

  String serviceParamName = null;
  try {
   serviceParamName = serviceHandler.getServiceParamName();
  } catch (Exception e) {
   throw new ServletException(e.getMessage(), e);
  }

  String encode = null;
  try {
   // The client encoding drives both the charset in the content type and every getBytes call
   // below, so the declared charset matches the bytes; an unknown name makes getBytes throw
   // UnsupportedEncodingException, an IOException, out of execute.
   encode = getServicePropertyHandler().getClientEncoding();
  } catch(ServicePropertyException e) {
   throw new ServletException(e);
  }

  response.setContentType(
   new StringBuffer()
   .append("text/html; charset=")
   .append(encode)
   .toString()
  );

  // The page is written by hand: the script submits the form named "next" from the body's onLoad,
  // so the browser moves on to the service controller without user action.
  ServletOutputStream out = response.getOutputStream();
  out.write("<HTML>\n".getBytes(encode));
  out.write("<HEAD>\n".getBytes(encode));
  out.write("<SCRIPT lang=\"JavaScript\">\n".getBytes(encode));
  out.write("<!--\n".getBytes(encode));
  out.write("function moveToNext() {\n".getBytes(encode));
  out.write("document.next.submit();\n".getBytes(encode));
  out.write("}\n".getBytes(encode));
  out.write("//-->\n".getBytes(encode));
  out.write("</SCRIPT>\n".getBytes(encode));
  out.write("</HEAD>\n".getBytes(encode));
  out.write("<BODY onLoad=\"moveToNext();\">\n".getBytes(encode));
  out.write(
   new StringBuffer()
   .append("<FORM name=\"next\" method=\"POST\" action=\"")
   .append(url)
   .append("\">\n")
   .toString().getBytes(encode)
  );
  // The parameter names come from the service properties and are written as they are; only the
  // application and service values pass through escapeHtml.
  out.write("<INPUT type=\"hidden\" name=\"".getBytes(encode));
  out.write(applicationParamName.getBytes(encode));
  out.write("\" value=\"".getBytes(encode));
  out.write(IntramartConnectUtil.escapeHtml(application).getBytes(encode));
  out.write("\">\n".getBytes(encode));
  out.write("<INPUT type=\"hidden\" name=\"".getBytes(encode));
  out.write(serviceParamName.getBytes(encode));
  out.write("\" value=\"".getBytes(encode));
  out.write(IntramartConnectUtil.escapeHtml(service).getBytes(encode));
  out.write("\">\n".getBytes(encode));

  String[] paramValues = null;
  String paramName = null;
  // Every incoming parameter is copied, including account, group, signature, argument and
  // referrer, with one hidden input per value, so a parameter sent twice yields two inputs with
  // the same name.
  Enumeration paramNames = request.getParameterNames();
  while (paramNames.hasMoreElements()) {
   paramName = (String) paramNames.nextElement();
   /* クエリの引数をそのまま転送リクエストとして転送 */
   paramValues = request.getParameterValues(paramName);
   for (int i = 0; i < paramValues.length; i++) {
    out.write("<INPUT type=\"hidden\" name=\"".getBytes(encode));
    out.write(IntramartConnectUtil.escapeHtml(paramName).getBytes(encode));
    out.write("\" value=\"".getBytes(encode));
    out.write(IntramartConnectUtil.escapeHtml(paramValues[i]).getBytes(encode));
    out.write("\">\n".getBytes(encode));
   }
  }

  out.write("</FORM>\n".getBytes(encode));
  out.write("</BODY>\n".getBytes(encode));
  out.write("</HTML>\n".getBytes(encode));

  // Flushing and closing the stream completes the response; nothing may be written after this
  // point.
  out.flush();
  out.close();
 }

}
