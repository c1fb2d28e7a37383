/*
 * Embeds a sub-panel's JSP into the current page by pointing the request's shared panel-path and
 * view attributes at the sub-panel, including the resolved resource, then putting the parent's
 * values back. The path grows by one segment per nesting level. The view passed down is the
 * sub-panel view taken from the parent's view object, so an included page that itself uses this
 * tag resolves relative to its own panel.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import jp.co.eldeto.framework.presentation.system.util.HttpUtil;
import jp.co.eldeto.framework.presentation.view.PanelBasedViewObject;

/**
 * サブパネルの画面を含めるためのタグクラス.
 */
public class SubPanelTag extends BodyTagSupport {
    private String subPanelPoint;

    /**
     * {@inheritDoc}
     */
    public int doStartTag() throws JspException {
        ServletRequest request = null;
        ServletResponse response = null;
        String currentPath = null;
        String innerPath = null;
        String subPanelPath = null;
        PanelBasedViewObject currentView = null;
        PanelBasedViewObject innerView = null;

        //リクエストを取得
        request = pageContext.getRequest();
        response = pageContext.getResponse();

        //パスを取得する
        currentPath = (String)request.getAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.panelPath");
        // Example: a current path of "/order" and a sub-panel-point of "detail" give
        // "/order/detail", which HttpUtil then turns into the resource path to include.
        innerPath   = currentPath+"/"+getSubPanelPoint();

        //元になる画面情報を取得する
        currentView = (PanelBasedViewObject)request.getAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.view");

        //include するJSPファイルのパスを取得する
        try {
            // The casts require an HTTP request and response; any other kind fails here with
            // ClassCastException.
            subPanelPath = HttpUtil.getPanelResourcePath((HttpServletRequest)request, (HttpServletResponse)response, innerPath);
        } catch (ServletException e) {
            throw new JspException(e);
        }

        // With no parent view, innerView stays null and the included page sees a null view
        // attribute.
        if (currentView != null)
            innerView = currentView.getSubPanelViewObject(getSubPanelPoint());
        request.setAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.panelPath", innerPath);
        request.setAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.view", innerView);

        try {
            // The page's buffered output goes out first, so the panel's output follows it.
            pageContext.getOut().flush();
            RequestDispatcher rd = request.getRequestDispatcher(subPanelPath);
            rd.include(request, response);
        } catch (ServletException e) {
            throw new JspException(e);
        } catch (IOException e) {
            throw new JspException(e);
        } finally {
            // Restoring in finally, even when resolution of the include fails, lets later tags on
            // the parent page, including sibling sub-panels, read the parent's path and view
            // again.
            request.setAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.panelPath", currentPath);
            request.setAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.view", currentView);
        }

        // The tag's own body is evaluated and written after the included panel's output.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * このタグの sub-panel-point 属性を取得する.
     * @return 指定された値
     */
    public String getSubPanelPoint() {
        return subPanelPoint;
    }

    /**
     * このタグの sub-panel-point 属性に値を設定する.
     * @param subPanelPoint 設定する値
     */
    public void setSubPanelPoint(String subPanelPoint) {
        this.subPanelPoint = subPanelPoint;
    }
}
