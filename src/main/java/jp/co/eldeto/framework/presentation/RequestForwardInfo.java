/*
 * Parses a forward request's path into a command and its names, links it to the client's window
 * state kept in the HTTP session, and gives that window a fresh token. The constructor does all
 * the work. It picks the part of the path to parse, splits it on slashes and fills fields by
 * command. A start request names an application, flow and start point and targets window "_top".
 * An action request names an action and a token, and takes window, application, flow and page from
 * the window found by that token. The getters only return what the constructor set, except the
 * forward content, which only its setter sets.
 */
package jp.co.eldeto.framework.presentation;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.presentation.property.ContentComponent;
import jp.co.eldeto.framework.presentation.system.security.ClientStatus;
import jp.co.eldeto.framework.presentation.system.security.Window;
import jp.co.eldeto.framework.presentation.system.util.NameUtil;

/**
 * リクエスト中から遷移処理に必要なパラメータを取得して保持するクラス.
 * <p>リクエスト中のフロー名/アプリケーション名などの遷移処理に必要なパラメータを取得.</p>
 */
class RequestForwardInfo
{
	/**
	 * With path info, prefix is the servlet path and suffix is empty; with an extension mapping,
	 * prefix is empty and suffix is the extension including its dot.
	 */
	private String prefix    = null;
	private String suffix    = null;
	private String command   = null;
	private String application   = null;
	private String flow    = null;
	private String start   = null;
	/**
	 * Only action requests set page, from the window found by token; only start requests set
	 * start.
	 */
	private String page    = null;
	private String action  = null;
	/**
	 * After construction this holds the newly created token, not the one read from an action path.
	 */
	private String token   = null;

	/**
	 * "_top" for start requests, the token's window name for action requests, null for any other
	 * command.
	 */
	private String             window  = null;
	/**
	 * Stays null until setForwardContentComponent is called; the constructor never sets it.
	 */
	private ContentComponent   content = null;

	// コンストラクタ. (リクエスト情報を保持したHttpServletRequestrを指定する)
	public RequestForwardInfo( HttpServletRequest request, HttpServletResponse response )
		throws NameFormatException, ServletException, IOException
	{
		String   servletPath = null;
		String   pathInfo    = null;
		String   baseString  = null;

// アクセスコントローラの指定方法によって処理を切り替える

		String[] infoString  = null;

		// リクエストからサーブレットパスを取得
		servletPath = request.getServletPath();

		// リクエストからパス情報を取得
		pathInfo = request.getPathInfo();

		// No path info means an extension mapping: "/start/app/flow/begin.do" gives suffix ".do"
		// and base "/start/app/flow/begin". Only the last dot is cut, so earlier dots stay in the
		// base.
		if( pathInfo == null )
		{
			prefix = "";
			suffix = servletPath.substring( servletPath.lastIndexOf('.') );
			baseString = servletPath.substring( 0, servletPath.lastIndexOf('.') );
		}
		else
		{
			// For servlet path "/ctrl" and path info "/action/submit/tok", prefix is "/ctrl" and
			// the whole path info is parsed.
			prefix = servletPath;
			suffix = "";
			baseString = pathInfo;
		}

		// The leading slash yields an empty first element, so the command sits at index 1. Limit
		// -1 keeps trailing empty strings, so "/start/app/flow/" gives an empty fifth element that
		// reaches the name check instead of being dropped.
		infoString = baseString.split( "/", -1 );


		// Passing false creates no session here, so the client state is read from a session that
		// already exists.
		HttpSession session = request.getSession( false );

		ClientStatus client = (ClientStatus)session.getAttribute( "jp.co.eldeto.framework.presentation.client" );
		if( client == null )
		{
			client = new ClientStatus();
			session.setAttribute( "jp.co.eldeto.framework.presentation.client", client );
		}

		// A base with no slash splits into one element, so command becomes "" and matches neither
		// branch.
		command = ( infoString.length > 1 ) ? infoString[1] : "";
		if( command.equals( RequestInfo.START_ID ) )
		{
			// incorrect format
			if( infoString.length < 3 || !NameUtil.isValidApplicationName( infoString[2] ) )
			{
				String message = null;
				try
				{
					// If the bundle or key is missing, message stays null and the exception text
					// begins with "null".
					message = ResourceBundle.getBundle( "jp.co.eldeto.framework.presentation.i18n" ).getString( "RequestForwardInfo.FailedToGetApplicationName" );
				}
				catch( MissingResourceException ignore )
				{;}
				throw new NameFormatException( message + " : path = " + baseString );
			}
			// For "/start/app1/flow1/begin", application is "app1", flow "flow1" and start
			// "begin".
			application = infoString[2];

			// incorrect format
			if( infoString.length < 4 || !NameUtil.isValidName( infoString[3] ) )
			{
				String message = null;
				try
				{
					message = ResourceBundle.getBundle( "jp.co.eldeto.framework.presentation.i18n" ).getString( "RequestForwardInfo.FailedToGetFlowComponentName" );
				}
				catch( MissingResourceException ignore )
				{;}
				throw new NameFormatException( message + " : path = " + baseString );
			}

			flow = infoString[3];

			// incorrect format
			if( infoString.length < 5 || !NameUtil.isValidName( infoString[4] ) )
			{
				String message = null;
				try
				{
					message = ResourceBundle.getBundle( "jp.co.eldeto.framework.presentation.i18n" ).getString( "RequestForwardInfo.FailedToGetStartPointName" );
				}
				catch( MissingResourceException ignore )
				{;}
				throw new NameFormatException( message + " : path = " + baseString );
			}

			start = infoString[4];

			// ウィンドウ名を_topとする
			this.window = "_top";
		}
		else if( command.equals( RequestInfo.ACTION_ID ) )
		{
			// incorrect format
			if( infoString.length < 3 || !NameUtil.isValidName( infoString[2] ) )
			{
				String message = null;
				try
				{
					message = ResourceBundle.getBundle( "jp.co.eldeto.framework.presentation.i18n" ).getString( "RequestForwardInfo.FailedToGetActionName" );
				}
				catch( MissingResourceException ignore )
				{;}
				throw new NameFormatException( message + " : path = " + baseString );
			}

			action = infoString[2];

			// incorrect format
			if( infoString.length < 4 || !NameUtil.isValidName( infoString[3] ) )
			{
				String message = null;
				try
				{
					message = ResourceBundle.getBundle( "jp.co.eldeto.framework.presentation.i18n" ).getString( "RequestForwardInfo.FailedToGetToken" );
				}
				catch( MissingResourceException ignore )
				{;}
				throw new NameFormatException( message + " : path = " + baseString );
			}

			// This token only selects the window; it is replaced below by a newly created token.
			token = infoString[3];

			// Get Window from Token
			Window window = client.getWindowByToken( token );
			if( window == null ){
				String message = null;
				try{
					message = ResourceBundle.getBundle( "jp.co.eldeto.framework.presentation.i18n" ).getString( "RequestForwardInfo.FailedToGetToken" );
				}
				catch( MissingResourceException  ignore ){;}
				
				// The path format was valid but the token matches no window of this client, so a
				// ServletException is thrown rather than a NameFormatException.
				throw new ServletException( new TokenInvalidException( message + " : token = " + token ));
			}

			// Application, flow and page come from the stored window, not from the path.
			this.window = window.getName();
			this.application = window.getApplication();
			this.flow = window.getFlow();
			this.page = window.getPage();
		}


		// セッション上のウィンドウオブジェクトを取得
		Window           tempWindow = client.getWindow( null, this.window );

		// トークンの生成.
		try
		{
			// A new token is created on every request and set on the window named by this.window,
			// which is null for a command other than start or action.
			token = PresentationManager.getManager().createToken();
		}
		catch( PresentationManagerException e )
		{
			throw new ServletException(e.getMessage(), e);
		}
		tempWindow.setToken( token );

		session.setAttribute( "jp.co.eldeto.framework.presentation.client", client );
	}

	/**
	 * リクエストよりコンテキストのURI書式からはみ出しているパスを取得するメソッド.
	 *
	 * @return リクエストよりコンテキストのURI書式からはみ出しているパス(拡張子前)
	 */
	public String getPrefix()
	{
		return( prefix );
	}

	/**
	 * リクエストよりコンテキストのURI書式からはみ出しているパスを取得するメソッド.
	 *
	 * @return リクエストよりコンテキストのURI書式からはみ出しているパス(拡張子より後)
	 */
	public String getSuffix()
	{
		return( suffix );
	}

	/**
	 * リクエストからコマンド情報を取得するメソッド.
	 *
	 * @return リクエストからコマンド情報を取得する
	 */
	public String getCommand()
	{
		return( command );
	}

	/**
	 * リクエストからアプリケーション名を取得するメソッド.
	 *
	 * @return リクエストからアプリケーション名を取得する
	 */
	public String getApplication()
	{
		return( application );
	}

	/**
	 * リクエストからフロー名を取得するメソッド.
	 *
	 * @return リクエストからフロー名を取得する
	 */
	public String getFlow()
	{
		return( flow );
	}

	/**
	 * リクエストから開始ページ名を取得するメソッド.
	 *
	 * @return リクエストから開始ページ名を取得する
	 */
	public String getStart()
	{
		return( start );
	}

	/**
	 * リクエストからアクション名を示すクエリを取得するメソッド.
	 *
	 * @return リクエストからアクション名を示すクエリを取得する
	 */
	public String getAction()
	{
		return( action );
	}

	/**
	 * リクエストからトークンを取得するメソッド.
	 *
	 * @return リクエストからトークンを取得する
	 */
	public String getToken()
	{
		return( token );
	}

	/**
	 * リクエストから遷移先ウィンドウ名を取得するメソッド.
	 *
	 * @return リクエストから遷移先ウィンドウ名を取得する
	 */
	public String getWindow()
	{
		return( window );
	}

	/**
	 * リクエストから遷移先ページ名を取得するメソッド.
	 *
	 * @return リクエストから遷移先ページ名を取得する
	 */
	public String getPage(){
		return( page );
	}

	/**
	 * フォワード先コンテントを取得するメソッド.
	 *
	 * @return フォワード先のコンテントコンポーネント
	 */
	public ContentComponent getForwardContentComponent()
	{
		return( content );
	}

    /**
     * フォワード先コンテントコンポーネントを設定するメソッド.
     *
     * @param content フォワード先のコンテントコンポーネント
     */
    public void setForwardContentComponent( ContentComponent content )
    {
        this.content = content;
    }

}
