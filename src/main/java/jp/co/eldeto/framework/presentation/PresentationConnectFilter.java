package jp.co.eldeto.framework.presentation;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.service.IntramartConnectUtil;
import jp.co.eldeto.framework.base.service.ServiceManager;
import jp.co.eldeto.framework.base.service.ServiceManagerException;
import jp.co.eldeto.framework.base.service.ServicePropertyHandler;
import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionManagerException;
import jp.co.eldeto.framework.base.session.SessionPropertyException;
import jp.co.eldeto.framework.base.session.SessionPropertyHandler;

/**
 * The Presentation connection filter. 
 * 
 */
public class PresentationConnectFilter implements Filter
{
    // constant
    /** The user account parameter key. */
    public static final String PARAM_LOGIN_USER_ID = "account";
    /** The user group parameter key. */
    public static final String PARAM_LOGIN_GROUP_ID = "group";
    /** The argument parameter key. */
    public static final String PARAM_ARGUMENT = "argument";
    /** The Reference for the linkage source (URI) parameter key. */
    public static final String PARAM_REFERER = "referrer";
    /** The reference destination for the linkage source (URI). */
    public static final String INTRAMART_URL_NAME
        = "jp.co.eldeto.framework.base.service.IntramartConnectServlet.intramart";

    // variale
    /** The filter configulation information. */
    private FilterConfig filterConfig;

    // service
    /** The ServiceManager. */
    private ServiceManager serviceManager;
    /** The ServicePropertyHandler. */
    private ServicePropertyHandler serviceHandler;

    // session
    /** The SessionManager. */
    private SessionManager sessionManager;
    /** The SessionPropertyHandler. */
    private SessionPropertyHandler sessionHandler;

    /**
     * The request with a path of a start servlet.
     */
    private class PresentationConnectRequest extends HttpServletRequestWrapper
    {
        // variable
        /** A servlet path. */
        private String    servletPath = null;
        /** A pass info. */
        private String    pathInfo    = null;

        /**
         * The constructor.
         *
         * @param request A request of a source.
         * @param servletPath A servlet path.
         * @param pathInfo A pass info.
         */
        public PresentationConnectRequest(HttpServletRequest request,
                                               String         servletPath,
                                               String         pathInfo)
        {
            super(request);

            this.servletPath = servletPath;
            this.pathInfo    = pathInfo;
        }

        /**
         * Return the path info.
         *
         * @return The path info.
         */
        public String getPathInfo()
        {
            // Once the request is forwarded, the container's path to the target applies.
            return getAttribute("javax.servlet.forward.servlet_path") == null ? pathInfo : super.getPathInfo();
        }

        /**
         * Return the servlet path.
         *
         * @return The servlet path.
         */
        public String getServletPath()
        {
            return getAttribute("javax.servlet.forward.servlet_path") == null ? servletPath : super.getServletPath();
        }
    }

    /**
     * Initialize a filter.
     *
     * @param filterConfig A filter configulation information.
     * @exception javax.servlet.ServletException If it fails about initialize.
     */
    public void init(FilterConfig filterConfig)
        throws ServletException
    {
        this.filterConfig   = filterConfig;

        // obtain a service manager.
        try
        {
            serviceManager  = ServiceManager.getServiceManager();
        }
        catch (ServiceManagerException e)
        {
            throw new ServletException(e.getMessage(), e);
        }
        serviceHandler      = serviceManager.getServicePropertyHandler();

        // obtain a session manager.
        try
        {
            sessionManager  = SessionManager.getSessionManager();
        }
        catch (SessionManagerException e)
        {
            throw new ServletException(e.getMessage(), e);
        }
        sessionHandler      = sessionManager.getSessionPropertyHandler();
    }

    /**
     * Repression process of a filter.
     * Session information is set in parameter information.
     *
     * @param servletRequest A request.
     * @param servletResponse An response.
     * @param chain Filter Chain.
     * @exception java.io.IOException If it fails about repression in process.
     * @exception javax.servlet.ServletException If it fails about repression in process.
     */
    public void doFilter(ServletRequest  servletRequest,
                         ServletResponse servletResponse,
                         FilterChain     chain)
        throws IOException, ServletException
    {
        HttpServletRequest  request     = (HttpServletRequest)servletRequest;
        HttpServletResponse response    = (HttpServletResponse)servletResponse;

        // the servlet path and the pass info on the operating source.
        String servletPath              = request.getServletPath();          // A servlet path.
        String pathInfo                 = request.getPathInfo();             // A pass info.

        //  the servlet path and a pass info after number.
        String newServletPath           = null; // A servlet path.
        String newPathInfo              = null; // A pass info.

        // parameter information
        String  loginUserIDKey          = null; // A user account key.
        String  loginUserID             = null; // A user account.
        String  loginGroupIDKey         = null; // A user group key.
        String  loginGroupID            = null; // A user group.

        // the page of the error generation.
        String  errorPage               = null; // The page of the error generation.

        // obtain the name of a user account key.
        try
        {
            loginUserIDKey  = sessionHandler.getLoginUserIDKey();
        }
        catch (SessionPropertyException e)
        {
            throw new ServletException(e.getMessage(), e);
        }

        // obtain the value of a user account.
        loginUserID = request.getParameter(PARAM_LOGIN_USER_ID);
        if ( !( (loginUserID == null) || (loginUserID.equals("")) ) )
        {
            // obtain the name of a user group key.
            try
            {
                SessionManager manager = SessionManager.getSessionManager();
                SessionPropertyHandler handler = manager.getSessionPropertyHandler();
                loginGroupIDKey = handler.getLoginGroupIDKey();
            }
            catch (Exception e)
            {
                throw new ServletException( e.getMessage() , e );
            }

            // obtain the value of a user group.
            loginGroupID    = request.getParameter(PARAM_LOGIN_GROUP_ID);
            // the account and the group must carry the signature of the connecting portal.
            if ( !( (loginGroupID == null) || (loginGroupID.equals("")) )
                 && IntramartConnectUtil.isSigned(request, loginUserID, loginGroupID) )
            {
                // generate session information.
                boolean isSuccess
                    = PresentationConnectUtil.configSession(request,
                                                                 response,
                                                                 loginUserIDKey,
                                                                 loginUserID,
                                                                 loginGroupIDKey,
                                                                 loginGroupID);

                // in failure, terminate a filter.
                if (isSuccess == false)
                {
                    // It doesn't do anything after this.
                    return;
                }

                // obtain the value of an argument.
                String requestArgument = request.getParameter(PARAM_ARGUMENT);
                if (requestArgument == null)
                {
                    String message = null;
                    try
                    {
                        message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
                            .getString("IntramartConnectServlet.RequestNotHaveConnectParameter");
                    }
                    catch (MissingResourceException e)
                    {
                    }
                    throw new ServletException(message);
                }

                // connected URI is generated.
                // without a pass info.
                if (pathInfo == null)
                {
                    // extension
                    String extension = servletPath.substring(servletPath.lastIndexOf("."));

                    // generate a servlet path.
                    // newServletPath : /start (servlet path) / connected URI + (argment/) + extension
                    // newPathInfo    : null
                    newPathInfo = null;
                    newServletPath =
                        "/start"
                            + (requestArgument.startsWith("/") ? "" : "/")
                            + requestArgument
                            + extension;
                }
                // with a pass info.
                else
                {
                    // generate a servlet path.
                    // newServletPath : servlet path.
                    // newPathInfo    : /start (pass info)/ connected URI + (/ argument)
                    newServletPath = servletPath;
                    newPathInfo =
                        "/start"
                            + (requestArgument.startsWith("/") ? "" : "/")
                            + requestArgument;
                }

                // generate the request with new servlet path → passes it for a filter chain.
                PresentationConnectRequest newRequest
                    = new PresentationConnectRequest(request,
                                                          newServletPath,
                                                          newPathInfo);

                chain.doFilter(newRequest, response);
            }
            else
            {
                // Send an error to an error page.
                try
                {
                    errorPage = sessionHandler.getSessionErrorPagePath();
                }
                catch (SessionPropertyException e)
                {
                    throw new ServletException(e.getMessage(), e);
                }
                request.getRequestDispatcher(errorPage).forward(request, response);
            }
        }
        else
        {
            // Send an error to an error page.
            try
            {
                errorPage = sessionHandler.getSessionErrorPagePath();
            }
            catch (SessionPropertyException e)
            {
                throw new ServletException(e.getMessage(), e);
            }
            request.getRequestDispatcher(errorPage).forward(request, response);
        }
    }

    /**
     * Do the destroy process of a filter.
     */
    public void destroy()
    {
        filterConfig    = null;

        serviceManager  = null;
        serviceHandler  = null;

        sessionManager  = null;
        sessionHandler  = null;
    }
}
