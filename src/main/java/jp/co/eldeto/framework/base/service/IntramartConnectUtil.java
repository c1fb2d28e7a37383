/*
 * Static helpers shared by the connect servlet and the page transition. They split the
 * comma-separated argument parameter into application and service IDs and write the login IDs and
 * referrer into whichever session exists. They also compute and check HMAC-SHA256 signatures over
 * the login IDs and escape values for HTML attributes. Only configSession changes state: it writes
 * to the framework SessionObject when one exists, and otherwise to an already existing
 * HttpSession. When the i18n bundle or a key is missing, the ServletException is still thrown, but
 * with a null message.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.base.session.SessionFactoryException;
import jp.co.eldeto.framework.base.session.SessionManager;
import jp.co.eldeto.framework.base.session.SessionManagerException;
import jp.co.eldeto.framework.base.session.SessionObject;
import jp.co.eldeto.framework.base.session.SessionObjectException;
import jp.co.eldeto.framework.base.session.SessionPropertyException;

public class IntramartConnectUtil {

	/**
	 * リクエスト情報を格納するクラスです。
	 */
	static class RequestInfo {
		private String application = null;
		private String service     = null;

		/**
		 * Both values are set only here because the setters are private, so an instance never
		 * changes after construction.
		 */
		public RequestInfo(String application, String service) {
			setApplication(application);
			setService(service);
		}

		public String getApplication() { return application; }
		private void setApplication( String application ) { this.application = application; }
		public String getService() { return service; }
		private void setService( String service ) { this.service = service; }
	}

	/**
	 * リクエストから、アプリケーションID・サービスIDを抽出します。
	 */
   public static RequestInfo getRequestInfo(HttpServletRequest request,
		   HttpServletResponse response) throws IOException, ServletException {
    String     application	= null;
    String     service			= null;
  	String     argName			 = null;
  	StringTokenizer arguments	 = null;
  	StringTokenizer argToken	 = null;
  	// Expected shape is "<applicationParamName>=A,<serviceParamName>=S", where the two names come
  	// from the service properties.
  	String     argument			= request.getParameter(IntramartConnectServlet.PARAM_ARGUMENT);
  	if (argument == null) {
     String message = null;
     try {
      message =   ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
      .getString("IntramartConnectServlet.RequestNotHaveConnectParameter");
     } catch(MissingResourceException e) {
     }
     throw new ServletException(message);
    }

    // StringTokenizer drops empty tokens, so extra commas such as ",," or a trailing "," are
    // ignored. A pair with an unknown name is skipped. When a name repeats, the last value wins.
    // An extra "=" splits the value further and only its first piece is kept, e.g. "x=a=b" yields
    // "a".
    arguments = new StringTokenizer(argument, IntramartConnectServlet.PARAM_ARGUMENT_DELIMITER);
    while (arguments.hasMoreTokens()) {
     String argumentPair = arguments.nextToken() ;
     argToken = new StringTokenizer(argumentPair , IntramartConnectServlet.PARAM_ARGUMENT_OPERATOR);
    	// A pair is non-empty here, so this case is only reached when the pair consists solely of
    	// "=" characters.
    	if (!argToken.hasMoreTokens()) {
     String message = null;
     try {
      message =
        ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
        .getString("IntramartConnectServlet.RequestNotHaveConnectParameter");
     } catch(MissingResourceException e) {
     }
     throw new ServletException(message);
    	}
     argName = argToken.nextToken();
    	try {
     // The name comparison is exact and case-sensitive against the configured application and
     // service parameter names, looked up again for every pair.
     String applicationParamName =
       ServiceManager.getServiceManager().getServicePropertyHandler().getApplicationParamName();
     if (argName.equals(applicationParamName)) {
      if (!argToken.hasMoreTokens()) {
       String message = null;
       try {
        message =
          ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
          .getString("IntramartConnectServlet.RequestNotHaveApplication");
       } catch(MissingResourceException e) {
       }
       throw new ServletException(message);
      }
      // A name with no following token, e.g. "x=" or just "x", was rejected above, so the value
      // taken here is never empty.
      application = argToken.nextToken();
     } else if (argName.equals(
             ServiceManager.getServiceManager().getServicePropertyHandler().getServiceParamName())) {
      if (!argToken.hasMoreTokens()) {
       String message = null;
       try {
        message =
          ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
          .getString("IntramartConnectServlet.RequestNotHaveService");
       } catch(MissingResourceException e) {
       }
       throw new ServletException(message);
      }
      service = argToken.nextToken();
     }
    	} catch(ServiceManagerException e) {
     throw new ServletException(e.getMessage(), e);
    	} catch(ServicePropertyException e) {
     throw new ServletException(e.getMessage(), e);
    	}
    }

    // Both IDs are required: an argument such as "<applicationParamName>=A" alone passes the loop
    // and fails here on the missing service.
    if (application == null) {
     String message = null;
     try {
      message =
       ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
       .getString("IntramartConnectServlet.RequestNotHaveApplication");
     } catch( MissingResourceException e ) {
     }
     throw new ServletException(message);
    }
    if (service == null) {
     String message = null;
     try {
      message =
       ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
       .getString("IntramartConnectServlet.RequestNotHaveService");
     } catch(MissingResourceException e) {
     }
     throw new ServletException(message);
    }

    return new RequestInfo(application, service);
   }

	/**
	 * セッションに認証情報と参照元 URL を設定する。
	 *
	 * @param loginUserIDKey 認証ユーザID を保持するセッション情報のキー
	 * @param loginUserID 認証ユーザID
	 * @param loginGroupIDKey 認証グループID を保持するセッション情報のキー
	 * @param loginGroupID 認証グループID
	 * @exception ServletException サーブレットの実行中に例外が発生した場合。
	 * @exception IOException HTML の出力時に例外が発生した場合。
	 * @return true(セッション設定成功) / false(セッションが無くエラーページへ遷移した場合)
	 */
   public static boolean configSession(
		   HttpServletRequest request, HttpServletResponse response,
		   String loginUserIDKey, String loginUserID,
		   String loginGroupIDKey, String loginGroupID)
   throws IOException, ServletException {
    SessionObject session = null;
    HttpSession   httpSession = null;

    SessionManager sessionManager = null;
    try {
     sessionManager = SessionManager.getSessionManager();
    } catch(SessionManagerException e) {
     throw new ServletException(e.getMessage(), e);
    }

    /* セッションオブジェクトの取得 */
    try {
     // A null result means no framework session object is available for this request, and the code
     // falls back to the container's HttpSession.
     session = sessionManager.getSessionObject(request);
    } catch(SessionPropertyException e) {
     throw new ServletException(e.getMessage(), e);
    } catch(SessionFactoryException e) {
     throw new ServletException(e.getMessage(), e);
    }

    if (session == null) {
     /* 既存の HTTP セッションを取得する（無ければエラーページへ） */
     httpSession = request.getSession(false);
     if(httpSession == null) {
      String errorPage = null;
      try {
       errorPage = sessionManager.getSessionPropertyHandler().getSessionErrorPagePath();
      } catch(SessionPropertyException e) {
       throw new ServletException(e.getMessage(), e);
      }
      request.getRequestDispatcher(errorPage).forward(request, response);
      return false;
     }

     try {
      // Under the servlet API, setAttribute on an invalidated session throws
      // IllegalStateException, which is rewrapped so callers see only ServletException.
      httpSession.setAttribute(loginUserIDKey, loginUserID);
     } catch(IllegalStateException e) {
      throw new ServletException(e.getMessage(), e);
     }
     try {
      httpSession.setAttribute(loginGroupIDKey, loginGroupID);
     } catch(IllegalStateException e) {
      throw new ServletException(e.getMessage(), e);
     }
     try {
      // The referrer is stored even when the parameter is absent; by the servlet API a null value
      // removes any earlier attribute of that name.
      httpSession.setAttribute(
    		  IntramartConnectServlet.INTRAMART_URL_NAME,
    		  request.getParameter(IntramartConnectServlet.PARAM_REFERER));
     } catch(IllegalStateException e) {
      throw new ServletException(e.getMessage(), e);
  	  }
 	} else {
     /* セッションがすでにあるが、上書き */
 	 try {
 	  // An existing framework session is overwritten, so a second hand-off replaces the user,
 	  // group and referrer of the first.
 	  session.setAttribute(loginUserIDKey, loginUserID);
     } catch(SessionObjectException e) {
      throw new ServletException( e.getMessage(), e );
     }
     try {
    	session.setAttribute(loginGroupIDKey, loginGroupID);
     } catch(SessionObjectException e) {
      throw new ServletException( e.getMessage(), e );
     }
     try {
      session.setAttribute(
    		  IntramartConnectServlet.INTRAMART_URL_NAME,
    		  request.getParameter(IntramartConnectServlet.PARAM_REFERER));
     } catch(SessionObjectException e) {
      throw new ServletException( e.getMessage(), e );
     }
    }
    return true;
   }

	/**
	 * 連携元がログインユーザID・グループIDに付ける署名を作る。
	 * 鍵による "account=ユーザID&group=グループID" (値は UTF-8 で URL エンコード) の HMAC-SHA256 を
	 * 16 進数の文字列で返す。
	 */
   public static String sign(String key, String loginUserID, String loginGroupID)
   throws GeneralSecurityException, UnsupportedEncodingException {
    // The signed text is "account=<user>&group=<group>" with each value URL-encoded as UTF-8 (a
    // space becomes "+"), so the sender must build exactly the same bytes to produce a matching
    // signature.
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
    byte[] hash = mac.doFinal(new StringBuffer()
      .append(IntramartConnectServlet.PARAM_LOGIN_USER_ID).append("=").append(URLEncoder.encode(loginUserID, "UTF-8"))
      .append("&").append(IntramartConnectServlet.PARAM_LOGIN_GROUP_ID).append("=").append(URLEncoder.encode(loginGroupID, "UTF-8"))
      .toString().getBytes("UTF-8"));
    StringBuffer hex = new StringBuffer();
    for (int i = 0; i < hash.length; i++) {
     // OR-ing with 0x100 gives 0x100 to 0x1ff, so toHexString always returns three digits and
     // substring(1) keeps two with any leading zero, e.g. byte 0x0a becomes "10a", then "0a"; the
     // 32-byte digest yields 64 lowercase characters.
     hex.append(Integer.toHexString((hash[i] & 0xff) | 0x100).substring(1));
    }
    return hex.toString();
   }

	/**
	 * リクエストのログインユーザID・グループIDが、セッション設定の鍵 (connect.key) で連携元が
	 * 署名したものかを確かめる。署名はパラメータ signature で渡される。鍵が無い場合は常に false。
	 */
   public static boolean isSigned(HttpServletRequest request, String loginUserID, String loginGroupID)
   throws ServletException {
    // With no key or no signature this returns false. MessageDigest.isEqual compares whole byte
    // arrays, and the computed hex is lowercase, so an uppercase signature does not match. Any
    // exception from the lookup or from sign becomes a ServletException.
    String signature = request.getParameter(IntramartConnectServlet.PARAM_SIGNATURE);
    try {
     String key = SessionManager.getSessionManager().getSessionPropertyHandler().getConnectKey();
     return key != null && signature != null
       && MessageDigest.isEqual(sign(key, loginUserID, loginGroupID).getBytes("UTF-8"), signature.getBytes("UTF-8"));
    } catch(Exception e) {
     throw new ServletException(e.getMessage(), e);
    }
   }

	/**
	 * HTML の属性値として出力できるように特殊文字をエスケープする。
	 */
   public static String escapeHtml(String value) {
    // Null passes through unchanged rather than becoming an empty string.
    if (value == null) {
     return null;
    }
    // The five characters that could end a quoted attribute or open markup are replaced with
    // entities, e.g. a"b<c becomes a&quot;b&lt;c; all other characters are copied as they are.
    StringBuffer buffer = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
     char c = value.charAt(i);
     switch (c) {
      case '&': buffer.append("&amp;"); break;
      case '<': buffer.append("&lt;"); break;
      case '>': buffer.append("&gt;"); break;
      case '"': buffer.append("&quot;"); break;
      case '\'': buffer.append("&#39;"); break;
      default: buffer.append(c);
     }
    }
    return buffer.toString();
   }
}
