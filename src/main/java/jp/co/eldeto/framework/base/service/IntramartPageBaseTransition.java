/*
 * A Transition that sends the browser back to the URL the connect servlet stored in the session,
 * by writing a form that POSTs itself on load. The three error-page methods look up paths in the
 * service properties by application, service, exception class name and request locale. getNextPage
 * returns getNextPagePath, and transfer writes that value into the imquery field. transfer reads
 * the stored URL from the SessionObject when one exists and otherwise from an existing
 * HttpSession, and throws SystemException if there is neither.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionObject;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * {@link IntramartConnectServlet} でセッションに保存された参照元 URL へ、
 * リクエストパラメータを POST で転送する遷移を提供する。
 */
public class IntramartPageBaseTransition extends Transition {

	//-----------------------------
	// Controller の実装
	//-----------------------------
	/**
	 * 入力サービスのエラーページ URI を取得する。
	 *
	 * @param e
	 *            リクエストの例外。
	 * @return エラーページ URI。
	 * @exception ServicePropertyException
	 *                サービスコントローラ実行時に例外が発生した場合。
	 * @exception TransitionException
	 *                サービスコントローラの実行時に例外が発生した場合。
	 */
	public String getInputErrorPage(RequestException e)
	throws ServicePropertyException, TransitionException {
		// The lookup is keyed by the exception's concrete class name, so each RequestException
		// subclass can map to its own page for the locale taken from this request.
		Locale locale = getServiceManager().getLocale(getRequest(), getResponse());
		return getServiceManager().getServicePropertyHandler().getInputErrorPagePath(getApplication(),
				getService(), e.getClass().getName(), locale);
	}

	/**
	 * 論理サービスのエラーページ URI を取得する。
	 *
	 * @param e
	 *            発生した例外。
	 * @return エラーページ URI。
	 * @exception ServicePropertyException
	 *                サービスコントローラ実行時に例外が発生した場合。
	 * @exception TransitionException
	 *                サービスコントローラの実行時に例外が発生した場合。
	 */
	public String getServiceErrorPage(Exception e)
	throws ServicePropertyException, TransitionException {
		// Same lookup as the input error page, but from the service error path table.
		Locale locale = getServiceManager().getLocale(getRequest(), getResponse());
		return getServiceManager().getServicePropertyHandler().getServiceErrorPagePath(getApplication(),
				getService(), e.getClass().getName(), locale);
	}

	/**
	 * システムエラーページ URI を取得する。
	 *
	 * @param e
	 *            発生した例外。
	 * @return エラーページ URI。
	 * @exception ServicePropertyException
	 *                サービスコントローラ実行時に例外が発生した場合。
	 * @exception TransitionException
	 *                サービスコントローラの実行時に例外が発生した場合。
	 */
	public String getSystemErrorPage(Exception e)
	throws ServicePropertyException, TransitionException {
		// Same lookup again, from the system error path table, for failures outside input and
		// service errors.
		Locale locale = getServiceManager().getLocale(getRequest(), getResponse());
		return getServiceManager().getServicePropertyHandler().getSystemErrorPagePath(getApplication(),
				getService(), e.getClass().getName(), locale);
	}

	//-----------------------------------------------
	// PageBaseTransition クラスのフック
	//-----------------------------------------------
	/**
	 * 次画面のパスを取得する。
	 *
	 * @exception TransitionException サービスコントローラの実行時に例外が発生した場合。
	 */
	public String getNextPage() throws ServicePropertyException, TransitionException {
		// Delegates to getNextPagePath, so this transition's next page is whatever the base
		// Transition resolves.
		return getNextPagePath();
	}

	/**
	 * 何もしない。
	 */
	public void setInformation() throws TransitionException {
	}

	/**
	 * 参照元 URL へ自動送信するフォームを出力する。
	 * アプリケーション・サービスのパラメータを除くリクエストパラメータを全て転送する。
	 * SessionObject がある場合、セッションパラメータは転送しない。
	 */
	public void transfer() throws SystemException {
		HttpServletRequest  request  = getRequest();
		HttpServletResponse response = getResponse();

		// The request's own character encoding takes precedence; the client encoding from the
		// service properties is used only when the request declares none.
		String encode = request.getCharacterEncoding();
		// リクエストに指定が無い場合はクライアントエンコーディングで出力する
		if (encode == null) {
			encode = getServiceManager().getServicePropertyHandler().getClientEncoding();
		}

		getServiceManager().getServicePropertyHandler().getApplicationParamName();
		getServiceManager().getServicePropertyHandler().getServiceParamName();

		HttpSession httpSession=null;
		// The content type is set before the stream is obtained, with the same encoding used for
		// every getBytes below.
		response.setContentType(new StringBuffer().append(
				"text/html; charset=").append(encode).toString());
		OutputStream out;
		try {
			out = response.getOutputStream();
		} catch (IOException e) {
			throw new SystemException(e.getMessage(),e);
		}

		try{
		SessionObject session = getSessionObject();

		// The HttpSession is fetched only when no SessionObject exists, which is the only case in
		// which the else branch below reads it.
		if(session==null){
			httpSession=getRequest().getSession(false);
			// 参照元 URL を保持するセッションが無い
			if(httpSession==null){
				// Thrown before any HTML is written, so a missing session leaves no partial page
				// in the stream.
				throw new SystemException(ServiceManager.getMessage("IntramartPageBaseTransition.NoSession"));
			}
		}


		out.write("<HTML>\n"              .getBytes(encode));
		out.write("<HEAD>\n"              .getBytes(encode));
		out.write("<SCRIPT lang=\"JavaScript\">\n"
				       .getBytes(encode));
		out.write("<!--\n"                .getBytes(encode));
		out.write("function moveToNext() {\n"
				       .getBytes(encode));
		out.write("document.next.submit();\n"
				       .getBytes(encode));
		out.write("}\n"                   .getBytes(encode));
		out.write("//-->\n"               .getBytes(encode));
		out.write("</SCRIPT>\n"           .getBytes(encode));
		out.write("</HEAD>\n"             .getBytes(encode));
		out.write("<BODY onLoad=\"moveToNext();\">\n"         .getBytes(encode));

		// The stored URL is passed through encodeURL and then escaped, so it can sit safely inside
		// the quoted action attribute.
		if (session!=null) {
			out.write(
					new StringBuffer()
					.append("<FORM name=\"next\" method=\"POST\" action=\"")
					.append(IntramartConnectUtil.escapeHtml(getResponse().encodeURL(
							(String)session.getAttribute(IntramartConnectServlet.INTRAMART_URL_NAME))))
					.append("\">\n")
					.toString().getBytes(encode)
					);
		}else{
				out.write(
						new StringBuffer()
						.append("<FORM name=\"next\" method=\"POST\" action=\"")
						.append(IntramartConnectUtil.escapeHtml(getResponse().encodeURL(
								(String)httpSession.getAttribute(IntramartConnectServlet.INTRAMART_URL_NAME))))
						.append("\">\n")
						.toString().getBytes(encode)
						);
		}

		String[] paramValues  = null;
		String paramName    = null;
		Enumeration paramNames = request.getParameterNames();
		while (paramNames.hasMoreElements()) {
			paramName = (String)paramNames.nextElement();
			// クエリの引数をそのまま転送リクエストとして転送
			if(   !paramName.equals(getServiceManager().getServicePropertyHandler().getApplicationParamName())
					&&!paramName.equals(getServiceManager().getServicePropertyHandler().getServiceParamName())
					&&((session ==null)||!paramName.equals(SessionManager.getSessionManager().getSessionPropertyHandler().getSessionParameter()))
			){
				paramValues = request.getParameterValues(paramName);
				for (int i = 0; i < paramValues.length; i++) {
					out.write("<INPUT type=\"hidden\" name=\""          .getBytes(encode));
					out.write(IntramartConnectUtil.escapeHtml(paramName)      .getBytes(encode));
					out.write("\" value=\"".getBytes(encode));
					out.write(IntramartConnectUtil.escapeHtml(paramValues[i]).getBytes(encode));
					out.write("\">\n"       .getBytes(encode));
				}
			}
		}
		// The next page is written twice into a single field, e.g. "/x.jsp" gives the value
		// from[/x.jsp]to[/x.jsp].
		out.write("<INPUT type=\"hidden\" name=\"imquery\" value=\"from["         .getBytes(encode));
		out.write(getNextPage().getBytes(encode));
		out.write("]to["         .getBytes(encode));
		out.write(getNextPage().getBytes(encode));
		out.write("\">\n"       .getBytes(encode));

		out.write("</FORM>\n"     .getBytes(encode));
		out.write("</BODY>\n"     .getBytes(encode));
		out.write("</HTML>\n"     .getBytes(encode));
		}catch(UnsupportedEncodingException e){
			throw new SystemException(e.getMessage(),e);
		} catch (IOException e) {
			throw new SystemException(e.getMessage(),e);
		}


	}

}
