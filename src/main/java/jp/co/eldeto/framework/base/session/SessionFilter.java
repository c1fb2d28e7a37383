/*
 * Servlet filter that decides from the session's login data whether each request may continue. For
 * each request it first asks SessionManager for the request's SessionObject, and falls back to the
 * existing HttpSession when none is returned. SessionFilterHelper then treats a missing user ID or
 * group ID as a timeout. Timed-out requests are forwarded to the configured error page and do not
 * reach the rest of the chain. init must succeed before doFilter, since doFilter uses the manager
 * and handler that init stores.
 */
package jp.co.eldeto.framework.base.session;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * このクラスは、セッションの状態などを予め調べるためのフィルタクラスです。
 * ここでは、次の項目をチェックします。
 * <ul>
 * <li>セッションタイムアウトになっていないか。
 * </ul>
 * 上記項目でエラーが発生すると、SessionPropertyHandler::getSessionErrorPagePath()で指定されたページにフォワードします。
 */
public class SessionFilter implements Filter {
	private SessionManager sessionManager;
	private SessionPropertyHandler sessionHandler;
	private FilterConfig filterConfig;

    /**
     * セッションフィルタを初期化します。
     * 処理に必要なオブジェクトの準備を行います。
     */
    public void init(FilterConfig filterConfig) throws ServletException {
    	
        this.filterConfig = filterConfig;
        
        try {
        	// If the SessionManager singleton cannot be built, filter start-up fails with
        	// ServletException.
        	this.sessionManager = SessionManager.getSessionManager();
        }
        catch(SessionManagerException e) {
            throw new ServletException(e.getMessage(), e);
        }
        
        // The handler is fetched once here and reused for every request.
        this.sessionHandler = this.sessionManager.getSessionPropertyHandler();
    }

    /**
     * セッションのチェックを実際に行います。
     */
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
    	
        SessionObject session = null;
        HttpSession    httpSession = null;
        String         errorPage = null;
        boolean        isSessionTimeOut = true;

        // セッションオブジェクト取得
        try {
            // This is null when the handler defines no object key. Otherwise SessionManager caches
            // the object on the request.
            session = this.sessionManager.getSessionObject(servletRequest);
        }
        catch(SessionPropertyException e) {
            throw new ServletException(e.getMessage(), e);
        }
        catch(SessionFactoryException e) {
            throw new ServletException(e.getMessage(), e);
        }

        if(session != null) {
            // セッションタイムアウトの判断
            try {
            	isSessionTimeOut = SessionFilterHelper.isSessionTimeOut(session);
            }
            catch(SessionManagerException e) {
                throw new ServletException(e.getMessage(), e);
            }
            catch(SessionPropertyException e) {
                throw new ServletException(e.getMessage(), e);
            }
            catch(SessionObjectException e) {
                throw new ServletException(e.getMessage(), e);
            }
        }
        else {
            // セッションタイムアウトの判断
            httpSession = ((HttpServletRequest)servletRequest).getSession(false);
            
            // getSession(false) above does not create a session, so a request without one yields
            // null and the helper reports a timeout.
            try {
            	isSessionTimeOut = SessionFilterHelper.isSessionTimeOut(httpSession);
            }
            catch(SessionManagerException e) {
                throw new ServletException(e.getMessage(), e);
            }
            catch(SessionPropertyException e) {
                throw new ServletException(e.getMessage(), e);
            }
            catch(SessionObjectException e) {
                throw new ServletException(e.getMessage(), e);
            }
        }

        if(isSessionTimeOut) {
            try {
            	errorPage = this.sessionHandler.getSessionErrorPagePath();
            }
            catch(SessionPropertyException e) {
                throw new ServletException(e.getMessage(), e);
            }

            // With the default handler, a missing error page key has already thrown above and
            // surfaced as ServletException, so no forward happens. Forwarding replaces the rest of
            // the chain for this request.
            this.filterConfig.getServletContext().getRequestDispatcher(errorPage).forward(servletRequest, servletResponse);
        }
        else {
            filterChain.doFilter(servletRequest, servletResponse);
        }
    }

    /**
     * Drops the references set in init; the SessionManager singleton itself stays alive.
     */
    public void destroy(){
    	filterConfig = null;
    	sessionManager = null;
    	sessionHandler = null;
    }
}
