/*
 * Writes the DOCTYPE and the opening HTML tag for the first html tag in a request, and stores the
 * page's view object and a root panel path of "/" as request attributes for nested tags to read.
 * The "html_flag" request attribute keeps html tags in included sub-panel JSPs from writing output
 * or resetting those attributes. The instance flag makes sure only the tag that opened HTML also
 * writes the closing tag.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import jp.co.eldeto.framework.presentation.PresentationServlet;
import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.system.util.HttpUtil;
import jp.co.eldeto.framework.presentation.view.PanelBasedViewObject;

/**
 * 画面のDOCTYPEと&lt;HTML&gt;タグを生成し、内部のタグが参照する画面情報をREQUESTに設定する。<br>
 * 1リクエストで最初のhtmlタグだけが出力と設定を行う(サブパネルのJSPは外側の設定を引き継ぐ)。
 */
public class HtmlTag extends BodyTagSupport{

	/** 画面の{@link PanelBasedViewObject}を設定するREQUEST属性名 */
	private static final String VIEW_ATTRIBUTE = HtmlTag.class.getName() + ".view";

	/** 現在のパネルパスを設定するREQUEST属性名 */
	private static final String PANEL_PATH_ATTRIBUTE = HtmlTag.class.getName() + ".panelPath";

	/** このインスタンスが&lt;HTML&gt;を出力したか */
	private boolean bHtmlFlag = false;

	/**
	 * タグの開始処理
	 * @return 常に <code>Tag.EVAL_BODY_INCLUDE</code>
	 * @throws JspException DOCTYPEの取得または出力に失敗した場合
	 */
	public int doStartTag() throws JspException {
		ServletRequest request = pageContext.getRequest();

		// Sub-panel JSPs see the attribute already set and keep the view and panel path of the
		// outer page.
		if(request.getAttribute("html_flag") == null){
			// The request must carry a RequestInfo under this attribute, whose view object is a
			// PanelBasedViewObject, before the first html tag runs.
			RequestInfo info = (RequestInfo)request.getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
			request.setAttribute(VIEW_ATTRIBUTE, (PanelBasedViewObject)info.getViewObject());
			// Nested tags start from the root panel path.
			request.setAttribute(PANEL_PATH_ATTRIBUTE, "/");
			try{
				// A null DOCTYPE is left out, and the HTML tag is written without one.
				String doctype = HttpUtil.getDoctype((HttpServletRequest)request, (HttpServletResponse)pageContext.getResponse());
				if(doctype != null){
					pageContext.getOut().println(doctype);
				}
				pageContext.getOut().print("<HTML>");
			}catch(ServletException e){
				throw new JspException(e.getMessage(), e);
			}catch(IOException e){
				throw new JspException(e.getMessage(), e);
			}
			// Set only after the output succeeds, so a failed write leaves the next html tag free
			// to try.
			request.setAttribute("html_flag", "true");
			bHtmlFlag = true;
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * タグの終了処理
	 * @return 常に <code>Tag.EVAL_PAGE</code>
	 */
	public int doEndTag() throws JspException {
		if(bHtmlFlag){
			try{
				pageContext.getOut().print("</HTML>");
			}catch(IOException e){
				throw new JspException(e.getMessage(), e);
			}
		}
		// Cleared because tag handler instances may be reused, so a later use that did not open
		// HTML must not write the closing tag.
		bHtmlFlag = false;
		return EVAL_PAGE;
	}
}
