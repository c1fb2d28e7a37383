/*
 * Sends each GET or POST through a fixed pipeline that turns the request into a forward to a page
 * resource. The pipeline is driven by the application, flow and page settings from the shared
 * presentation property handler. execute parses the request into a RequestForwardInfo while
 * holding a per-session lock and resolves the ForwardMapping for a start point or an action. It
 * then runs, in order, the controller converter, the validators, the service controller, the
 * forward selector and the view converter, each created by reflection from class names in that
 * mapping, and their outputs build up on one RequestInfoImpl kept as a request attribute. Failures
 * are routed to a configured validation, application, system or view error page, and every forward
 * first records the target page and its screen token in the client status held in the session.
 */
package jp.co.eldeto.framework.presentation;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.base.service.ServiceController;
import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.presentation.controller.ControllerConverter;
import jp.co.eldeto.framework.presentation.controller.ControllerConverterConfig;
import jp.co.eldeto.framework.presentation.controller.ControllerConverterException;
import jp.co.eldeto.framework.presentation.controller.ControllerObject;
import jp.co.eldeto.framework.presentation.controller.RequestFormatException;
import jp.co.eldeto.framework.presentation.forward.ForwardSelector;
import jp.co.eldeto.framework.presentation.forward.ForwardSelectorConfig;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.ContentComponent;
import jp.co.eldeto.framework.presentation.property.ControllerConverterMapping;
import jp.co.eldeto.framework.presentation.property.FlowComponent;
import jp.co.eldeto.framework.presentation.property.FlowModelPage;
import jp.co.eldeto.framework.presentation.property.FlowModelPageForwardRefMapping;
import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.property.ForwardRefMapping;
import jp.co.eldeto.framework.presentation.property.ForwardSelectorMapping;
import jp.co.eldeto.framework.presentation.property.PageMapping;
import jp.co.eldeto.framework.presentation.property.PanelBasedContentComponent;
import jp.co.eldeto.framework.presentation.property.ServiceControllerMapping;
import jp.co.eldeto.framework.presentation.property.ValidatorMapping;
import jp.co.eldeto.framework.presentation.property.ViewConverterMapping;
import jp.co.eldeto.framework.presentation.system.security.ClientStatus;
import jp.co.eldeto.framework.presentation.system.security.Window;
import jp.co.eldeto.framework.presentation.validator.ValidationException;
import jp.co.eldeto.framework.presentation.validator.ValidationExceptionDetail;
import jp.co.eldeto.framework.presentation.validator.Validator;
import jp.co.eldeto.framework.presentation.validator.ValidatorConfig;
import jp.co.eldeto.framework.presentation.validator.ValidatorException;
import jp.co.eldeto.framework.presentation.view.ViewConverter;
import jp.co.eldeto.framework.presentation.view.ViewConverterConfig;
import jp.co.eldeto.framework.presentation.view.ViewConverterException;
import jp.co.eldeto.framework.presentation.view.ViewObject;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;
import jp.co.eldeto.framework.system.log.LogManager;

/**
 * intra-martアプリケーションフレームワークにおけるプレゼンテーション・サーブレット
 */
public class PresentationServlet extends HttpServlet {
/**
 * Servletリクエストオブジェクトをフォワードパラメータ情報を含む形でリクエストの
 * 属性に登録する場合のキー
 * この文字列オブジェクトに関係付けられたオブジェクトがRequestInfoとして登録される
 */
	public final static String REQUEST_INFO_ATTRIBUTE = 
					PresentationServlet.class.getName() + ".request";
					
/**
 * フォワード時に利用するJSPのファイル名プレフィクスを示す属性のキー
 */
	public final static String PREFIX_ATTRIBUTE =
					PresentationServlet.class.getName() + ".prefix";

/**
 * フォワード時に利用するJSPのファイル名サフィクスを示す属性のキー
 */
	public final static String SUFFIX_ATTRIBUTE =
					PresentationServlet.class.getName() + ".suffix";

/**
 * 転送先画面に対応付けられている画面トークンを示す属性のキー
 */
	public final static String TOKEN_ATTRIBUTE =
					PresentationServlet.class.getName() + ".token";

	/**
	 * Obtained once in init and shared by every request thread; after init it serves only to lock
	 * and unlock sessions by id.
	 */
	private PresentationManager manager = null;

	/**
	 * Source of the Application configuration; execute looks up the application named by the
	 * request through it.
	 */
	private PresentationPropertyHandler handler = null;
	

	/**
	 * サーブレットの初期化メソッド
	 * @param config ServletConfig サーブレット設定オブジェクト
	 */
	public void init (ServletConfig config) throws ServletException {
		// Runs first so that the inherited getServletContext, used for every request dispatch, has
		// its config.
		super.init (config);
		try {
			manager = PresentationManager.getManager();
		}
		catch (PresentationManagerException e) {
			// A manager that cannot be obtained makes init fail, so the servlet is not put into
			// service and execute never runs with a null manager or handler.
			throw new ServletException (e);
		}
		handler = manager.getPresentationPropertyHandler();
	}

	/**
	 * HTTPのGETリクエストに対するサービスメソッド
	 */
	protected void doGet (
			HttpServletRequest request, HttpServletResponse response)
					throws ServletException, IOException {
		// GET and POST are handled identically by execute.
		execute (request, response);
	}

	/**
	 * HTTPのPOSTリクエストに対するサービスメソッド
	 */
	protected void doPost (
			HttpServletRequest request, HttpServletResponse response)
					throws ServletException, IOException {
		execute (request, response);
	}

	/**
	 * HTTPのGETまたはPOSTリクエストに対するサービスメソッドの本体。
	 * GETリクエストあるいはPOSTリクエストのどちらに対するメソッドとして実行されても、
	 * 共通処理として実行される。
	 * @param request HttpServletRequest サーブレットのリクエストオブジェクト
	 * @param response HttpServletResponse サーブレットのレスポンスオブジェクト
	 */
	private void execute (
			HttpServletRequest request, HttpServletResponse response)
					throws ServletException, IOException {

		// Locals filled stage by stage; forward stays null when the command matches neither the
		// start nor the action identifier, and ref is checked for null before the view stage.
		Application				app			= null;
		FlowComponent			flow		= null;
		ForwardMapping			forward		= null;
		ForwardRefMapping		ref			= null;
		RequestInfoImpl		info		= null;
		RequestForwardInfo		forwardInfo	= null;
		HttpSession				session		= null;


		/*========================= セッションのロック =========================*/
		session = request.getSession ();
		// getSession() creates a session when none exists, which setNextInformation relies on
		// later when it asks for the existing session with getSession(false). Any failure to take
		// the lock, even an Error, is wrapped in ServletException before anything is parsed.
		try {
			manager.lockSession (session.getId ());
		}
		catch (Throwable e) {
			throw new ServletException (e);
		}

		try {
			// The lock covers only this parse, which supplies the application, flow, command,
			// start point, page, action, prefix and suffix read below; a NameFormatException is
			// rethrown as ServletException after the finally block has released the lock.
			forwardInfo = new RequestForwardInfo (request, response);
		}
		catch (NameFormatException e) {
			throw new ServletException (e);
		}
		finally {
			// Unlocking runs in finally, so the session is released whether or not parsing
			// succeeded; an unlock failure is only logged as a warning and does not stop the
			// request.
			try {
				manager.unlockSession (session.getId ());
			}
			catch (Throwable e) {
			String msg = null;
			// If the key is missing, msg stays null and the warning text is LOG_HEAD followed by
			// the word null.
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToUnlock");
			}
			catch (MissingResourceException ex) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationServlet.class.getName (), "WARNNING",
														PresentationManager.LOG_HEAD + msg);
			}
		}
		/*======================================================================*/

		request.setAttribute (PREFIX_ATTRIBUTE, forwardInfo.getPrefix ());
		// Prefix and suffix are exposed as request attributes so the forwarded JSP can build file
		// names from them, under keys such as
		// jp.co.eldeto.framework.presentation.PresentationServlet.prefix; they are set before any
		// stage can fail, so error pages see them too.
		request.setAttribute (SUFFIX_ATTRIBUTE, forwardInfo.getSuffix ());
		try {
			// A failed application lookup becomes a ServletException rather than an error page,
			// because no ForwardMapping exists yet to name one.
			app = handler.getApplication (forwardInfo.getApplication ());
		}
		catch (PresentationPropertyException e) {
			throw new ServletException (e);
		}
		flow = app.getFlowComponent (forwardInfo.getFlow ());
		// A missing flow component ends the request with a ServletException whose text joins the
		// bundle message (null if the key is missing) with the names, for example null :
		// application = app1, flow component = f9.
		if (flow == null) {
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FlowComponentNotFound");
			}
			catch (MissingResourceException e) {}
			throw new ServletException (msg + " : application = " + app.getName () + ", flow component = " + forwardInfo.getFlow ());
		}

		/*========================= フォワードマッピングの取得 =========================*/
		if (forwardInfo.getCommand ().equals (RequestInfo.START_ID)) {
			// スタートポイントに対応するフォワードマッピングを取得する
			forward = flow.getForwardMappingByStartPoint (forwardInfo.getStart ());
		}
		else if (forwardInfo.getCommand ().equals (RequestInfo.ACTION_ID)) {
			// ページマッピングを取得
			final PageMapping page = flow.getPageMapping (forwardInfo.getPage ());
			// アクションに対応するフォワードマッピングを取得する
			final String	action = forwardInfo.getAction ();
			// For an action command the page mapping is found first and then its mapping for the
			// action name.
			forward = page.getForwardMappingByAction (action);
		}
		/*=================================================================*/


		// RequestInfoを作成
		info = getRequestInfo (request, response);

		/*========================= コントローラオブジェクトのマッピング =========================*/
		try {
			// マッピングするControllerObjectを取得する
				setControllerObject (info, forward);
		}
		catch (SystemException e) {
			// システムエラーページへ
			forwardSystemErrorPage (info, forward, e);
			// Each stage returns right after forwarding to an error page, so later stages never
			// run for a request that already failed; unchecked exceptions are wrapped in
			// SystemException and go to the system error page.
			return;
		}
		catch (RuntimeException e) {
			// システムエラーページへ
			forwardSystemErrorPage (info, forward, new SystemException (e.getMessage (), e));
			return;
		}
		/*========================================================================*/

		/*========================= バリデーション処理 =========================*/
		try {
			// バリデーションを行う
			validate (info, forward);
		}
		catch (ValidatorException e) {
			// システムエラーページへ
			forwardSystemErrorPage (info, forward, e);
			return;
		}
		catch (ValidationException e) {
			// エラーを返却する
			forwardValidationErrorPage (info, forward, e);
			// Validation failures take their collected details to the validation error page, while
			// a ValidatorException, which validate raises when a validator class cannot be
			// created, goes to the system error page.
			return;
		}
		catch (RuntimeException e) {
			// システムエラーページへ
			forwardSystemErrorPage (info, forward, new SystemException (e.getMessage (), e));
			return;
		}
		/*========================================================================*/

		/*========================= アプリケーション処理 =========================*/
		try {
			// サービスコントローラを実行する
			execServiceController (info, forward);
		}
		catch (ApplicationException e) {
			// エラーを返却する
			forwardApplicationErrorPage (info, forward, e);
			// An ApplicationException from the service controller is the only case sent to the
			// application error page; SystemException and unchecked exceptions go to the system
			// error page.
			return;
		}
		catch (SystemException e) {
			// エラーを返却する
			forwardSystemErrorPage (info, forward, e);
			return;
		}
		catch (RuntimeException e) {
			// システムエラーページへ
			forwardSystemErrorPage (info, forward, new SystemException (e.getMessage (), e));
			return;
		}
		/*========================================================================*/

		/*========================= ロジックによるフォーワード処理 =========================*/
		try {
			// ForwardSelectorMapping、ForwardSelectorからロジックを実行し、
			// マッピングするForwardRefMappingを取得する
			ref = getForwardRefMapping (info, forward);
		}
		catch (SystemException e) {
			// エラーを返却する
			forwardSystemErrorPage (info, forward, e);
			return;
		}
		catch (RuntimeException e) {
			// システムエラーページへ
			forwardSystemErrorPage (info, forward, new SystemException (e.getMessage (), e));
			return;
		}
		// A null ref means that the reference string returned by the selector, or the null string
		// used when no selector is configured, matched no ForwardRefMapping on the forward.
		if (ref == null) {
			// ForwardRefオブジェクトがnullの場合は何らかの設定ミスが存在する
			String pattern	= null;
			String[]		params	= new String[3];

			// forward is non-null here, since getForwardRefMapping has already called a method on
			// it.
			params[0] = forward.getFlowComponent ().getApplication ().getName ();
			params[1] = forward.getFlowComponent ().getName ();
			params[2] = forward.toString ();
			try {
				ResourceBundle	bundle = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n");
				pattern = bundle.getString ("PresentationServlet.FailedToGetForwardRef");
			}
			catch (MissingResourceException e) {
				// Fallback pattern used when the bundle or key is missing; for application sales,
				// flow order and a forward whose toString is F1, it yields Failed to get
				// ForwardRef. (application = sales, flow-component = order, forward = F1).
				pattern = "Failed to get ForwardRef. (application = {0}, flow-component = {1}, forward = {2})";
			}
			String msg = MessageFormat.format (pattern, params);
			forwardSystemErrorPage (info, forward, new SystemException (msg));
			return;
		}
		/*=============================================================================*/


		/*========================= 転送先画面の構築処理 =========================*/
		try {
			// 画面情報を生成するViewConverterを実行する
			setForwardViewObject (info, ref);
		}
		catch (ViewConverterException e) {
			// ViewConverterException is caught before the general SystemException handler and goes
			// to the system error page of the forward, whereas other system or application errors
			// from the view stage go to the view error page configured on ref.
			forwardSystemErrorPage (info, forward, e);
			return;
		}
		catch (SystemException e) {
			forwardViewErrorPage (info, ref, e);
			return;
		}
		catch (ApplicationException e) {
			forwardViewErrorPage (info, ref, e);
			return;
		}
		catch (RuntimeException e) {
			// システムエラーページへ
			forwardSystemErrorPage (info, forward, new SystemException (e.getMessage (), e));
			return;
		}
		/*=================================================================*/

		/*========================= フォワード処理 =========================*/
		// 次画面にフォワードする
		forwardNext (info, ref);
		/*================================================================*/

	}

	/**
	 * Builds the ControllerObject for this request from the converter class named in the forward's
	 * ControllerConverterMapping; with no mapping nothing is set and getControllerObject stays
	 * null. A fresh converter is created per request, initialized with the mapping's config, used
	 * once and destroyed.
	 */
	private void setControllerObject (RequestInfoImpl info, ForwardMapping forward)
							throws SystemException, ServletException, IOException {

		// マッピングするControllerObjectを取得する
		ControllerConverterMapping	mapping = null;
		String								className = null;
		ControllerConverter			converter = null;
		ControllerConverterConfig	config = null;
		ControllerObject					object = null;

		// マッピングするControllerConverterMappingを取得する
		mapping = forward.getControllerConverterMapping ();
		if (mapping != null) {

			// クラス名を取得する
			className = mapping.getControllerConverterClass ();

			// ControllerConverterのインスタンスを生成する
			try {
				// Class.forName with newInstance needs an accessible no-argument constructor;
				// instantiation, access and missing-class failures are all rethrown as
				// ControllerConverterException.
				converter = (ControllerConverter)Class.forName (className).newInstance ();
			}
			catch (InstantiationException e) {
				throw new ControllerConverterException (e.getMessage (), e);
			}
			catch (IllegalAccessException e) {
				throw new ControllerConverterException (e.getMessage (), e);
			}
			catch (ClassNotFoundException e) {
				throw new ControllerConverterException (e.getMessage (), e);
			}

			// ControllerConverterConfigを取得しControllerConverterを初期化する
			config = mapping.getConfig ();
			try {
				converter.init (config);
			}
			catch (ControllerConverterException e) {
				throw e;
			}

			// ControllerConverterのconvertメソッドを呼び出す
			try {
				// destroy runs in finally, so the converter is released even when convert throws;
				// on failure the ControllerObject is never stored on info.
				object = converter.convert (info);
			}
			catch (RequestFormatException e) {
				throw e;
			}
			finally {
				// いずれの場合にも破棄を行う
				converter.destroy ();
			}

			// ControllerObjectをRequestInfoに設定する
			info.setControllerObject (object);

		}
	}

	/**
	 * Runs every configured validator in order against the same RequestInfo and gathers all their
	 * failures before reporting, so one response can show every detail instead of stopping at the
	 * first. Mappings with a null class name are skipped, and a null or empty mapping collection
	 * means no validation. Example: with three validators where the first and third return
	 * details, one ValidationException carrying those two details in that order is thrown.
	 */
	private void validate (RequestInfoImpl info, ForwardMapping forward)
											throws ValidatorException, ValidationException {

		Collection				validators			= null;
		Iterator				validatorIterator		= null;
		Validator				validator			= null;
		ValidatorConfig		config				= null;
		ValidatorMapping		mapping				= null;
		String					className			= null;
		ValidationException	exception			= null;
		ValidationExceptionDetail	detail				= null;
		// LinkedList keeps the details in validator order.
		List				details				= new LinkedList ();

		// バリデーションを行う
		validators = forward.getValidatorMappings ();
		if (validators != null) {
			validatorIterator = validators.iterator ();
			while (validatorIterator.hasNext ()) {

				mapping = (ValidatorMapping)validatorIterator.next ();

				// ValidatorMappingからクラス名を取得しインスタンスを生成する
				className = mapping.getValidatorClass ();
				if (className != null) {
					try {
						// A new validator instance is created for every mapping on every request;
						// creation failures become ValidatorException.
						validator = (Validator)Class.forName (className).newInstance ();
					}
					catch (InstantiationException e) {
						throw new ValidatorException (e.getMessage (), e);
					}
					catch (IllegalAccessException e) {
						throw new ValidatorException (e.getMessage (), e);
					}
					catch (ClassNotFoundException e) {
						throw new ValidatorException (e.getMessage (), e);
					}
		
					// バリデータを初期化する
					config = mapping.getConfig ();
					validator.init (config);
		
					// バリデータを実行する
					detail = validator.validate (info);
					// バリデーション例外リストに追加する
					if (detail != null) {
						// A null detail means that validator accepted the request.
						details.add (detail);
					}
		
					// リソースを解放する
					validator.destroy ();
				}
			}

			// With zero details the method returns normally and execute moves on to the service
			// controller.
			if (details.size () > 0) {
				exception = new ValidationException ();
				exception.setValidationExceptionDetails (details);
				throw exception;
			}
		}

	}

	/**
	 * Creates the ServiceController named by the forward's mapping, hands it the raw request and
	 * response, and stores its ServiceResult on info, where the forward selector and view
	 * converter can reach it through the RequestInfo they receive. With no mapping or no class
	 * name nothing runs and getResult stays null.
	 */
	private void execServiceController (RequestInfoImpl info, ForwardMapping forward)
									throws ApplicationException, SystemException {

		ServiceControllerMapping	serviceMapping	= null;
		String							controllerClass	= null;
		ServiceController				controller		= null;
		ServiceResult					result			= null;

		serviceMapping = forward.getServiceControllerMapping ();
		if (serviceMapping != null) {
			controllerClass = serviceMapping.getServiceControllerClass ();
			if (controllerClass != null) {
				try {
					// Reflection failures are SystemException here, so execute sends them to the
					// system error page rather than the application error page.
					controller = (ServiceController)Class.forName (controllerClass).newInstance ();
				}
				catch (InstantiationException e) {
					throw new SystemException (e.getMessage (), e);
				}
				catch (IllegalAccessException e) {
					throw new SystemException (e.getMessage (), e);
				}
				catch (ClassNotFoundException e) {
					throw new SystemException (e.getMessage (), e);
				}
				controller.setRequest (info.getRequest ());
				controller.setResponse (info.getResponse ());
				// check runs before service; an exception from check propagates before service is
				// called, and info keeps no result.
				controller.check ();
				result = controller.service ();
				info.setResult (result);
			}
		}
	}

	/**
	 * Chooses the next ForwardRefMapping. A configured ForwardSelector returns a reference string
	 * computed from the RequestInfo, and that string is looked up on the forward; with no selector
	 * mapping or no selector class the string is null. The result can be null, which execute
	 * reports through the system error page.
	 */
	private ForwardRefMapping getForwardRefMapping (RequestInfo info, ForwardMapping forward) throws SystemException {
		// マッピングするForwardRefMappingを取得する
		ForwardRefMapping		ref = null;
		ForwardSelectorMapping	mapping = null;
		String					className = null;
		ForwardSelectorConfig	config = null;
		String					refString = null;
		ForwardSelector			selector = null;

		// ForwardMappingオブジェクトからForwardSelectorMappingを取得する
		mapping = forward.getForwardSelectorMapping ();
		if (mapping != null) {
			// ForwardSelectorクラスのクラス名を取得する
			className = mapping.getForwardSelectorClass ();
			if (className != null) {
				// インスタンスを生成する
				try {
					selector = (ForwardSelector)Class.forName (className).newInstance ();
				}
				catch (InstantiationException e) {
					throw new SystemException (e.getMessage (), e);
				}
				catch (IllegalAccessException e) {
					throw new SystemException (e.getMessage (), e);
				}
				catch (ClassNotFoundException e) {
					throw new SystemException (e.getMessage (), e);
				}

				// 設定情報を取得しForwardSelectorを初期化する
				config = mapping.getConfig ();
				// The selector is a fresh instance per call and is initialized with its mapping's
				// config before getForwardReference; through info it sees the controller object
				// and service result stored by earlier stages.
				selector.init (config);

				// 次のForwardRef文字列を取得する
				refString = selector.getForwardReference (info);
			}
		}
		else {
			// ForwardSelectorMappingが定義されていない場合、指定されたリクエストで
			// 定義されているnullのForwardRefMappingを次画面とする
			refString = null;
		}

		// ForwardMappingから次になるForwardRefMappingを取得する
		ref = forward.getForwardRefMapping (refString);

		return ref;

	}

	/**
	 * Builds the view for a normal forward from the ViewConverterMapping on the chosen ref; the
	 * error pages use the same setViewObject with their own mappings.
	 */
	private void setForwardViewObject (RequestInfoImpl info, ForwardRefMapping ref) 
							throws ServletException, IOException, ViewConverterException, SystemException, ApplicationException {

		// マッピングするViewConverterMappingを取得する
		ViewConverterMapping	viewMapping = null;


		// ViewConverterMappingを取得する
		viewMapping = ref.getViewConverterMapping ();
		setViewObject (info, viewMapping);
	}

	/**
	 * Creates the named ViewConverter, initializes it with the mapping's config, converts info
	 * into a ViewObject and stores it. A null mapping or class name leaves any existing ViewObject
	 * unchanged, and reflection failures become SystemException.
	 */
	private void setViewObject (RequestInfoImpl info, ViewConverterMapping viewMapping) 
							throws SystemException, ViewConverterException, ApplicationException {

		ViewObject			viewObject = null;
		String				viewConverterClass = null;
		ViewConverter		viewConverter = null;
		ViewConverterConfig	viewConfig = null;

		if (viewMapping != null) {
			// 取得したViewConverterMappingのクラス名を取得する
			viewConverterClass = viewMapping.getViewConverterClass ();
			if (viewConverterClass != null) {

				// ViewConverterConfigを取得する
				viewConfig = viewMapping.getConfig ();

				// ViewConverterのインスタンスを生成する
				try {
					viewConverter = (ViewConverter)Class.forName (viewConverterClass).newInstance ();
				}
				catch (InstantiationException e) {
					throw new SystemException (e.getMessage (), e);
				}
				catch (IllegalAccessException e) {
					throw new SystemException (e.getMessage (), e);
				}
				catch (ClassNotFoundException e) {
					throw new SystemException (e.getMessage (), e);
				}

				// ViewConverterを初期化する
				viewConverter.init (viewConfig);

				// ViewConverterからViewObjectを取得する
				try {
					// A failed convert propagates before setViewObject below, so info keeps its
					// previous view object.
					viewObject = viewConverter.convert (info);
				}
				finally {
					// convertの例外も含めて必ずviewConverterの破棄を行う
					viewConverter.destroy ();
				}

				// ViewObjectを設定する
				info.setViewObject (viewObject);
			}
		}
	}

	/**
	 * Forwards to the page named by the chosen ref. Only FlowModelPageForwardRefMapping refs are
	 * handled; any other kind ends in a ServletException with no message.
	 */
	private void forwardNext (RequestInfoImpl info, ForwardRefMapping ref) 
										throws ServletException, IOException {

		RequestDispatcher	dispatcher	= null;
		String				next		= null;
		FlowComponent		flowComp	= null;
		PageMapping			page		= null;
		ContentComponent	contentComp	= null;

		// フロー名、画面名から次になるパスを取得する
		flowComp = ref.getForwardMapping ().getFlowComponent ();
		if (ref instanceof FlowModelPageForwardRefMapping) {
			// The page name comes from the ref's FlowModelPage and is looked up in the flow
			// component that owns the ref's ForwardMapping, which gives the ContentComponent to
			// resolve into a path.
			page = flowComp.getPageMapping (((FlowModelPageForwardRefMapping)ref).getFlowModelPageForwardRef ().getFlowModelPage ().getName ());
			contentComp = page.getContentComponent ();
			next = getForwardPathFromContentComponent (contentComp);


			// 次の情報を設定する
			setNextInformation (info, page);
	
			// 次画面にフォワードする
			dispatcher = getServletContext ().getRequestDispatcher (next);
			// setNextInformation has already run, so the screen token attribute and the window
			// state are in place when the target page renders.
			dispatcher.forward (info.getRequest (), info.getResponse ());
		}
		else {
			throw new ServletException ();
		}

	}

	/**
	 * Resolves a content component to a dispatch path. Only panel-based components are supported,
	 * and the path is the resource path of the panel component in the structure under "/"; any
	 * other component type raises a ServletException with no message.
	 */
	private String getForwardPathFromContentComponent (ContentComponent contentComp)
										throws ServletException {
		String next = null;
		if (contentComp instanceof PanelBasedContentComponent) {

			PanelBasedContentComponent panelContentComp = (PanelBasedContentComponent)contentComp;
			next = panelContentComp.getContentComponentStruct ("/").getPanelComponent ().getResourcePath ();
		}
		else {
			throw new ServletException ();
		}
		return next;
	}

	/**
	 * Records the page being shown on the client status kept in the session and exposes its screen
	 * token to the page as a request attribute. It reads the ClientStatus stored under the
	 * presentation client key, and the window is always the one named _top, because
	 * getRequestWindowName returns that constant.
	 */
	private void setNextInformation (RequestInfoImpl info, PageMapping page) {
		HttpSession	session	= null;
		ClientStatus	client	= null;
		Window		window	= null;
		String		token	= null;

		String		appName = null;

		// セッションを取得する
		session = info.getRequest ().getSession (false);

		// セッションからクライアント情報を取得する
		client = (ClientStatus)session.getAttribute (
										"jp.co.eldeto.framework.presentation.client");

		// クライアント情報から画面情報を取得する
		window = client.getWindow (null, info.getRequestWindowName ());

		// 画面トークンをリクエスト属性に設定する
		token = window.getToken ();
		// TOKEN_ATTRIBUTE is the key under which the target page finds the screen token; the token
		// is read before the window's application, flow and page are changed.
		info.getRequest ().setAttribute (TOKEN_ATTRIBUTE, token);

		// アプリ名、フロー名、画面名を画面情報に設定する
		appName		= page.getFlowComponent ().getApplication ().getName ();
		window.setApplication (appName);
		window.setFlow (page.getFlowComponent ().getName ());
		window.setPage (page.getFlowModelPage ().getName ());
		// The client status is written back under the same key after its window has been updated.
		session.setAttribute ("jp.co.eldeto.framework.presentation.client", client);


	}

	/**
	 * Forwards to the validation error page named in the forward's configuration, within the same
	 * flow component. The ValidationException is stored on info first, so the validation-error
	 * view converter can read its details while it builds the view. If that view cannot be built,
	 * the cause is logged and the request ends with a ServletException wrapping the validation
	 * exception.
	 */
	private void forwardValidationErrorPage (RequestInfoImpl info, ForwardMapping forward, ValidationException e) 
										throws ServletException, IOException {

		RequestDispatcher			dispatcher	= null;
		String						errorPage	= null;
		FlowComponent				flow		= null;
		ViewConverterMapping		viewMapping	= null;
		PageMapping					page		= null;
		ContentComponent			content		= null;

		// Forwardからバリデーションエラーページを取得する
		flow	= forward.getFlowComponent ();
		page = flow.getPageMapping (forward.getForward ().getValidatorErrorPage ().getName ());
		content = page.getContentComponent ();
		errorPage = getForwardPathFromContentComponent (content);

		// エラーをRequestInfoのエラー属性に設定する
		info.setThrowable (e);

		// エラー時に実行するViewConverterMappingを取得し、Viewオブジェクト設定処理を実行する
		viewMapping = forward.getValidationErrorViewConverterMapping ();
		try {
			setViewObject (info, viewMapping);
		}
		catch (ViewConverterException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringValidationErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}
		catch (SystemException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringValidationErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}
		catch (ApplicationException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringValidationErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}

		// 次の情報を設定する
		setNextInformation (info, page);

		// 次画面にフォワードする
		dispatcher = getServletContext ().getRequestDispatcher (errorPage);
		dispatcher.forward (info.getRequest (), info.getResponse ());

	}

	/**
	 * Handles an ApplicationException from the service controller. With no application error page
	 * configured, the exception goes to the container wrapped in ServletException. Otherwise it is
	 * stored on info, the application-error view converter builds the view, and the request is
	 * forwarded after the window state is updated.
	 */
	private void forwardApplicationErrorPage (RequestInfoImpl info, ForwardMapping forward, ApplicationException e) 
										throws ServletException, IOException {

		RequestDispatcher			dispatcher	= null;
		FlowModelPage					errorPage	= null;
		String						errorPagePath	= null;
		FlowComponent				flow		= null;
		ViewConverterMapping		viewMapping	= null;
		PageMapping					page		= null;
		ContentComponent			content		= null;

		// Forwardからアプリケーションエラーページを取得する
		flow	= forward.getFlowComponent ();
		errorPage = forward.getForward ().getApplicationErrorPage ();
		if (errorPage == null) {
			// エラーページが設定されていない場合は、サーブレットコンテナにスロー
			throw new ServletException (e);
		}
		page = flow.getPageMapping (errorPage.getName ());
		content = page.getContentComponent ();
		errorPagePath = getForwardPathFromContentComponent (content);

		// エラーをRequestInfoのエラー属性に設定する
		info.setThrowable (e);

		// エラー時に実行するViewConverterMappingを取得する
		viewMapping = forward.getApplicationErrorViewConverterMapping ();
		try {
			setViewObject (info, viewMapping);
		}
		catch (ViewConverterException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringApplicationErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}
		catch (SystemException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringApplicationErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}
		catch (ApplicationException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringApplicationErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}

		// 次の情報を設定する
		setNextInformation (info, page);

		// 次画面にフォワードする
		dispatcher = getServletContext ().getRequestDispatcher (errorPagePath);
		dispatcher.forward (info.getRequest (), info.getResponse ());
	}

	/**
	 * Shared target for framework, reflection and unchecked failures in execute, so it accepts any
	 * Throwable. The page and view converter come from the forward's system-error settings, and a
	 * failure while building the error view is logged, with the original error then rethrown
	 * inside a ServletException.
	 */
	private void forwardSystemErrorPage (RequestInfoImpl info, ForwardMapping forward, Throwable e) 
										throws ServletException, IOException {

		RequestDispatcher			dispatcher	= null;
		FlowModelPage					errorPage	= null;
		String						errorPagePath	= null;
		FlowComponent				flow		= null;
		ViewConverterMapping		viewMapping	= null;
		PageMapping					page		= null;
		ContentComponent			content		= null;

		// Forwardからシステムエラーページを取得する
		flow	= forward.getFlowComponent ();
		errorPage = forward.getForward ().getSystemErrorPage ();
		if (errorPage == null) {
			// エラーページが設定されていない場合は、サーブレットコンテナにスロー
			throw new ServletException (e);
		}
		page = flow.getPageMapping (errorPage.getName ());
		content = page.getContentComponent ();
		errorPagePath = getForwardPathFromContentComponent (content);

		// エラーをRequestInfoのエラー属性に設定する
		info.setThrowable (e);

		// エラー時に実行するViewConverterMappingを取得する
		viewMapping = forward.getSystemErrorViewConverterMapping ();
		try {
			setViewObject (info, viewMapping);
		}
		catch (ViewConverterException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringSystemErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}
		catch (SystemException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringSystemErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}
		catch (ApplicationException ex) {
			// 想定外の例外
			String msg = null;
			try {
				msg = ResourceBundle.getBundle ("jp.co.eldeto.framework.presentation.i18n").getString ("PresentationServlet.FailedToCreateViewObjectDuringSystemErrorPage");
			}
			catch (MissingResourceException exc) {}
			LogManager.getLogManager ().getLogAgent ().sendMessage (PresentationManager.LOG_HEAD, "ERROR", msg, ex);
			throw new ServletException (e);
		}

		// 次の情報を設定する
		setNextInformation (info, page);

		// 次画面にフォワードする
		dispatcher = getServletContext ().getRequestDispatcher (errorPagePath);
		dispatcher.forward (info.getRequest (), info.getResponse ());
	}

	/**
	 * Used when building the view for the chosen ref fails. The error page comes from the ref's
	 * own ForwardRef rather than from the forward, and no view converter runs, so the page gets
	 * the error through getThrowable plus whatever earlier stages stored on info.
	 */
	private void forwardViewErrorPage (RequestInfoImpl info, ForwardRefMapping ref, Exception e) 
							throws ServletException, IOException {

		RequestDispatcher			dispatcher	= null;
		FlowModelPage					errorPage	= null;
		String						errorPagePath	= null;
		FlowComponent				flow		= null;
		PageMapping					page		= null;
		ContentComponent			content		= null;

		// ForwardRefからエラーページのFlowModelPageを取得する
		flow	= ref.getForwardMapping ().getFlowComponent ();
		errorPage = ref.getForwardRef ().getViewErrorPage ();
		if (errorPage == null) {
			// エラーページが設定されていない場合は、サーブレットコンテナにスロー
			throw new ServletException (e);
		}
		page = flow.getPageMapping (errorPage.getName ());
		content = page.getContentComponent ();
		errorPagePath = getForwardPathFromContentComponent (content);

		// エラーをRequestInfoのエラー属性に設定する
		info.setThrowable (e);

		// 次の情報を設定する
		setNextInformation (info, page);

		// 次画面にフォワードする
		dispatcher = getServletContext ().getRequestDispatcher (errorPagePath);
		dispatcher.forward (info.getRequest (), info.getResponse ());
	}

	/**
	 * サーブレット破棄メソッド
	 */
	public void destroy () {
		// Does nothing beyond the inherited cleanup.
		super.destroy ();
	}

	/**
	 * リクエストに対応するRequestInfoImplオブジェクトを取得します
	 * リクエストの属性としてPresentationServlet.REQUEST_INFO_ATTRIBUTEとして設定された
	 * RequestInfoImplオブジェクトが存在すればそれを返し、存在しなければ、
	 * RequestInfoImplを構築して属性を設定した上で返します
	 * @param request HttpServletRequest サーブレットリクエスト
	 * @param response HttpServletResponse 対応する出力先のサーブレットレスポンス
	 * @exception javax.servlet.ServletException RequestInfoImplの構築に失敗した場合
	 * @exception java.io.IOException 入出力処理に失敗した場合
	 */
	public RequestInfoImpl getRequestInfo (
							HttpServletRequest request, HttpServletResponse response)
										throws ServletException, IOException {

		// Caches the RequestInfoImpl as a request attribute, so every call for the same request
		// object shares one instance and its stored results; the cast expects only a
		// RequestInfoImpl under that key.
		RequestInfoImpl info = null;

		// 既にリクエストのアトリビュートとして登録されているか確認する
		info = (RequestInfoImpl)request.getAttribute (REQUEST_INFO_ATTRIBUTE);
		if (info != null) return info;

		try {
			// The constructor declares NameFormatException, which is rethrown as ServletException.
			info = new RequestInfoImpl (request, response);
		}
		catch (NameFormatException e) {
			throw new ServletException (e);
		}

		// リクエストの属性として登録する
		request.setAttribute (REQUEST_INFO_ATTRIBUTE, info);

		return info;
	}


	/**
	 * RequestInfo実装
	 */
	private static class RequestInfoImpl implements RequestInfo {

		/**
		 * startコマンドを識別する定数
		 */
		public final static int COMMAND_START = 0;
		/**
		 * actionコマンドを識別する定数
		 */
		public final static int COMMAND_ACTION = 1;


		/**
		 * The raw request and response that this info wraps; execServiceController and every
		 * dispatch read them back through getRequest and getResponse.
		 */
		private HttpServletRequest		request		= null;
		private HttpServletResponse		response	= null;

		private String					requestToken	= null;
		private String					responseToken	= null;

		/**
		 * Per-request results written by the pipeline stages in order: the controller object, the
		 * service result, the view object, and the error once an error page is chosen.
		 */
		private ControllerObject			controller	= null;
		private ViewObject				view		= null;
		private ServiceResult			result		= null;
		private Throwable				throwable	= null;

		private int						command		= COMMAND_START;
		private String					requestWindow	= null;

		/**
		 * Only records the request and response; all other state is filled in later by execute's
		 * stages.
		 */
		public RequestInfoImpl (
				HttpServletRequest request, HttpServletResponse response)
						throws ServletException, IOException,
										NameFormatException {

			super ();

			this.request	= request;
			this.response	= response;

		}

		/**
		 * 関係付けられたHttpServletRequestを返します
		 */
		public HttpServletRequest getRequest () {
			return request;
		}

		/**
		 * 関係付けられたHttpServletResponseを返します
		 */
		public HttpServletResponse getResponse () {
			return response;
		}

		/**
		 * request配下で利用するControllerObjectを設定します
		 * @param obj ControllerObject request配下のコントローラオブジェクト
		 */
		public void setControllerObject (ControllerObject obj) {
			controller = obj;
		}

		/**
		 * request配下で利用するControllerObjectを返します
		 * @return ControllerObject request配下のコントローラオブジェクト
		 */
		public ControllerObject getControllerObject () {
			return controller;
		}

		/**
		 * ServiceControllerでの処理結果に関するデータを設定します
		 * @param result ServiceResult ServiceControllerでの処理結果に関するデータ
		 */
		public void setResult (ServiceResult result) {
			this.result = result;
		}

		/**
		 * ServiceControllerでの処理結果に関するデータを返します。
		 * 未設定の場合はnullを返します
		 * @return ServiceResult ServiceControllerでの処理結果に関するデータ
		 */
		public ServiceResult getResult () {
			return result;
		}

		/**
		 * リクエスト画面トークンを返します
		 */
		public String getRequestToken () {
			return requestToken;
		}

		/**
		 * ViewObjectを設定します
		 */
		public void setViewObject (ViewObject obj) {
			view = obj;
		}

		/**
		 * ViewObjectを返します
		 */
		public ViewObject getViewObject () {
			return view;
		}

		public Throwable getThrowable () {
			return throwable;
		}

		public void setThrowable (Throwable e) {
			throwable = e;
		}

		public String getRequestWindowName () {
			// Always names the top window, so setNextInformation always updates the ClientStatus
			// window called _top.
			return "_top";
		}

	}	// private static class RequestInfoImpl {

}
