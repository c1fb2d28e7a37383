/*
 * Decides whether a request counts as timed out by reading the login user ID and group ID from
 * either a SessionObject or an HttpSession. The attribute keys come from the session property
 * handler. Both public entry points read the keys the same way and end in one shared check. A
 * request counts as timed out when either value is missing or blank. The class is package-private
 * and is called from SessionFilter.
 */
package jp.co.eldeto.framework.base.session;

import javax.servlet.http.HttpSession;

class SessionFilterHelper {
	
    /**
     * セッションオブジェクト ( jp.co.eldeto.framework.base.session.SessionObject ) のインスタンスから、
     * セッションタイムアウト状態を取得します。
     *
     * @param session ( jp.co.eldeto.framework.base.session.SessionObject )
     * @return ログインユーザIDまたはログイングループIDが取得できない場合は true
     * @exception jp.co.eldeto.framework.base.session.SessionManagerException
     * @exception jp.co.eldeto.framework.base.session.SessionPropertyException
     * @exception jp.co.eldeto.framework.base.session.SessionObjectException
     *
     * @see jp.co.eldeto.framework.base.session.SessionObject
     */
    static boolean isSessionTimeOut(SessionObject session) throws SessionManagerException, SessionPropertyException, SessionObjectException {
    	SessionManager sessionManager = SessionManager.getSessionManager();
    	SessionPropertyHandler sessionHandler = sessionManager.getSessionPropertyHandler();
    	
        // With the default handler, a missing user or group key setting throws
        // SessionPropertyException instead of producing a result.
        String loginUserIDKey = sessionHandler.getLoginUserIDKey();
        String loginUserID = (String)session.getAttribute(loginUserIDKey);
        String loginGroupIDKey = sessionHandler.getLoginGroupIDKey();
        String loginGroupID = (String)session.getAttribute(loginGroupIDKey);
        
        return isSessionTimeOut(loginUserID, loginGroupID);
    }
    
    /**
     * HttpSession のインスタンスから、セッションタイムアウト状態を取得します。
     *
     * @param session javax.servlet.http.HttpSession (null の場合はタイムアウトとみなします)
     * @return ログインユーザIDまたはログイングループIDが取得できない場合は true
     * @exception jp.co.eldeto.framework.base.session.SessionManagerException
     * @exception jp.co.eldeto.framework.base.session.SessionPropertyException
     * @exception jp.co.eldeto.framework.base.session.SessionObjectException
     */
    static boolean isSessionTimeOut(HttpSession session) throws SessionManagerException, SessionPropertyException, SessionObjectException {
    	// Having no HttpSession at all counts as a timeout, before any configuration is read.
    	if(session == null) {
    		return true;
    	}
    	
    	SessionManager sessionManager = SessionManager.getSessionManager();
    	SessionPropertyHandler sessionHandler = sessionManager.getSessionPropertyHandler();
    	
        String loginUserIDKey = sessionHandler.getLoginUserIDKey();
        String loginUserID = (String)session.getAttribute(loginUserIDKey);
        String loginGroupIDKey = sessionHandler.getLoginGroupIDKey();
        String loginGroupID = (String)session.getAttribute(loginGroupIDKey);
        
        return isSessionTimeOut(loginUserID, loginGroupID);
    }
    
    /**
     * Both overloads share this method, so the rule for what counts as logged in lives only here.
     */
    private static boolean isSessionTimeOut(String loginUserID, String loginGroupID){
        boolean result = true;
        
        // Both values are required, and a value that is only whitespace counts as empty after
        // trim. For example, user "u1" with group "  " gives true, while user "u1" with group "g1"
        // gives false.
        if ( loginUserID == null || loginUserID.trim().equals("") ||
        	 loginGroupID == null || loginGroupID.trim().equals("")) {
            result = true;
        } else {
            result = false;
        }
        
        return result;
    }    
}
