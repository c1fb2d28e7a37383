package jp.co.eldeto.framework.presentation;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionManagerException;
import jp.co.eldeto.framework.base.session.SessionObject;
import jp.co.eldeto.framework.base.session.SessionPropertyException;

/**
 * joint common processing. 
 * 
 */
class PresentationConnectUtil
{
    /**
     * Generate session information.
     *
     * @param request A request.
     * @param response An response.
     * @param loginUserIDKey A user account key.
     * @param loginUserID A user account.
     * @param loginGroupIDKey A user group key.
     * @param loginGroupID A user group.
     * @return  When true, it is successful.
     * @exception javax.servlet.ServletException If it fails about configulation of a HTTP session.
     * @exception java.io.IOException If it fails about repression in process.
     */
    public static boolean configSession(HttpServletRequest  request,
                                        HttpServletResponse response,
                                        String              loginUserIDKey,
                                        String              loginUserID,
                                        String              loginGroupIDKey,
                                        String              loginGroupID)
        throws IOException, ServletException
    {
        // common
        SessionObject       session         = null;          // A sesion information.
        HttpSession         httpSession     = null;          // A HTTP session.
        SessionManager      sessionManager  = null;          // A session manager.

        // obtain a session manage.
        try
        {
            sessionManager  = SessionManager.getSessionManager();
        }
        catch (SessionManagerException e)
        {
            throw new ServletException(e.getMessage(), e);
        }

        // obtain a HTTP session.
        // (without generation.)
        httpSession = request.getSession(false);
        if (httpSession == null)
        {
            String errorPage = null;

            // Send an error to an error page.
            try
            {
                errorPage = sessionManager.getSessionPropertyHandler().getSessionErrorPagePath();
            }
            catch (SessionPropertyException e)
            {
                throw new ServletException(e.getMessage(), e);
            }
            request.getRequestDispatcher(errorPage).forward(request, response);
            return false;
        }

        // A user account set →HTTP.
        try
        {
            httpSession.setAttribute(loginUserIDKey, loginUserID);
        }
        catch (IllegalStateException e)
        {
            throw new ServletException(e.getMessage(), e);
        }

        // A user group set →HTTP.
        try
        {
            httpSession.setAttribute(loginGroupIDKey, loginGroupID);
        }
        catch (IllegalStateException e)
        {
            throw new ServletException(e.getMessage(), e);
        }

        // A page set →HTTP.
        try
        {
            httpSession.setAttribute(PresentationConnectFilter.INTRAMART_URL_NAME,
                                     request.getParameter(PresentationConnectFilter.PARAM_REFERER));

            return true;
        }
        catch (IllegalStateException e)
        {
            throw new ServletException(e.getMessage(), e);
        }
    }
}
