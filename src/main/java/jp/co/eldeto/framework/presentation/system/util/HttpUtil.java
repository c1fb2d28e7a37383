/*
 * Resolves the content component shown in the caller's current window and reads panel data from
 * it, for dynamic style sheets and scripts. The private lookup walks from the client status in the
 * session, through the request token, to a window, then through the application's flow and page
 * mapping to a content component. Each public method calls that lookup once and casts the result
 * to the panel-based type. Failures from the presentation manager and the property handler are
 * rethrown as ServletException, so callers handle one exception type.
 */
package jp.co.eldeto.framework.presentation.system.util;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.presentation.PresentationManager;
import jp.co.eldeto.framework.presentation.PresentationManagerException;
import jp.co.eldeto.framework.presentation.PresentationPropertyException;
import jp.co.eldeto.framework.presentation.PresentationPropertyHandler;
import jp.co.eldeto.framework.presentation.PresentationServlet;
import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.property.ActionPoint;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.ContentComponent;
import jp.co.eldeto.framework.presentation.property.PanelBasedContentComponent;
import jp.co.eldeto.framework.presentation.property.PanelBasedContentModel;
import jp.co.eldeto.framework.presentation.system.security.ClientStatus;
import jp.co.eldeto.framework.presentation.system.security.Window;

/**
 * フレームワークで動的スタイルシートとJavaScript利用させるため
 * インターフェースを用意。
 */
public class HttpUtil {
  /**
   * 前準備されたActionPoint取得
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @param panelPath パネルパス
   * @param action アクションポイント
   * @return ActionPointに対するURL
   * @throws ServletException 例外
   */
  public static String getURLFromActionPoint(HttpServletRequest request,
      HttpServletResponse response, String panelPath, String action)
          throws ServletException {

    PanelBasedContentModel contentModel = null;
    PanelBasedContentComponent contentComp = null;
    ActionPoint actionPoint = null;
    String actionName = null;
    String url = null;
    String prefix = null;
    String postfix = null;
    String token = null;
    // The same request token that getContentComponent uses to select the window is placed in the
    // URL as its last path segment before the postfix.
    token = (String) request.getAttribute(PresentationServlet.TOKEN_ATTRIBUTE);

    //ActionPoint取得
    contentComp = (PanelBasedContentComponent) getContentComponent(request);

    // panelPath selects a panel within the content component; action names an action point defined
    // in that panel's model.
    actionPoint = contentComp.getContentComponentStruct(panelPath )
      .getPanelComponent().getPanelModel().getActionPoint(action);

    //Action取得
    contentModel = (PanelBasedContentModel) contentComp.getContentModel();
    // The content model maps the action point to an action, and only that action's name goes into
    // the URL.
    actionName = contentModel.getActionMapping(actionPoint)
      .getAction().getName();
    //URL作成
    prefix = (String) request.getAttribute(PresentationServlet.PREFIX_ATTRIBUTE);
    postfix = (String) request.getAttribute(PresentationServlet.SUFFIX_ATTRIBUTE);
    // For example, context path "/app", prefix "/p", action name "save", token "t1" and postfix
    // ".do" give "/app/p/" + RequestInfo.ACTION_ID + "/save/t1.do".
    url = new StringBuffer().append(request.getContextPath()).append(prefix)
        .append("/").append(RequestInfo.ACTION_ID)
        .append("/").append(actionName).append("/").append(token)
        .append(postfix).toString();

    return url;
  }

  /**
   * ContentMapping取得
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @param path パネルパス
   * @return リソースパス
   * @throws ServletException 例外
   */
  public static String getPanelResourcePath(HttpServletRequest request,
      HttpServletResponse response, String path)
          throws ServletException {
    PanelBasedContentComponent contentComp = null;
    String resource = null;
    contentComp = (PanelBasedContentComponent) getContentComponent(request);

    // The panel is resolved from the path the same way getURLFromActionPoint resolves it, but here
    // its resource path is returned.
    resource = contentComp.getContentComponentStruct(path )
      .getPanelComponent().getResourcePath();

    return resource;
  }

  /**
   * ContentComponent取得
   * @param request HttpServletRequest
   * @return ContentCompnent
   * @throws ServletException 例外
   */
  private static ContentComponent getContentComponent(
      HttpServletRequest request) throws ServletException {

    String applicationName = null;
    String contentName = null;
    PresentationManager manager = null;
    PresentationPropertyHandler handler = null;
    Application app = null;
    String token = null;
    ClientStatus client = null;
    HttpSession session = null;
    Window window = null;
    try {
      manager = PresentationManager.getManager();
    } catch (PresentationManagerException e) {
      throw new ServletException(e);
    }
    handler = manager.getPresentationPropertyHandler();

    // Passing false reads only an existing session and never creates one; the client status is
    // expected to be stored there already.
    session = request.getSession(false);
    client = (ClientStatus) session.getAttribute(
        "jp.co.eldeto.framework.presentation.client");

    // The request token picks one of the client's windows, and that window records the
    // application, flow and page it is on.
    token = (String) request.getAttribute(PresentationServlet.TOKEN_ATTRIBUTE);
    window = client.getWindowByToken(token);
    applicationName = window.getApplication();

    try {
      app = handler.getApplication(applicationName);
    } catch (PresentationPropertyException e) {
      throw new ServletException(e);
    }
    // The window's flow and page select a page mapping, and the name of its content component is
    // then looked up in the application to get the component object.
    contentName = app.getFlowComponent(window.getFlow()).
        getPageMapping(window.getPage()).getContentComponent().getName();

    return app.getContentComponent(contentName);
  }

  /**
   * DOCTYPEを返すメソッド
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return String DOCTYPE
   * @throws ServletException サーブレットエラー
   */
  public static String getDoctype(HttpServletRequest request,
      HttpServletResponse response) throws ServletException {
    PanelBasedContentComponent content = null;
    content = (PanelBasedContentComponent) getContentComponent(request);
    return content.getDoctype();
  }

}
