/*
 * Writes the opening HEAD tag and the im_checkClicked script only for the first head tag in a
 * request, and the closing tag only from the same instance. The request attribute "head_flag"
 * marks that the output has been written, so head tags in included JSPs of the same request write
 * nothing. The script's global flag makes each later call return false, which is what blocks a
 * second submit from the onclick that calls it.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * &lt;HEAD&gt;タグと、{@link SubmitTag}のonclickが呼ぶ二重送信防止スクリプト
 * im_checkClicked()を生成する。1リクエストで最初のheadタグだけが出力する。
 */
public class HeadTag extends BodyTagSupport{

	/** 最初の呼出しでtrue、以降はfalseを返すスクリプト */
	private static final String SCRIPT =
		"<SCRIPT type=\"text/javascript\">\n"
		+ "<!--\n"
		+ "var im_clicked = false;\n"
		+ "function im_checkClicked(){\n"
		+ "\tif(im_clicked){\n"
		+ "\t\treturn false;\n"
		+ "\t}\n"
		+ "\tim_clicked = true;\n"
		+ "\treturn true;\n"
		+ "}\n"
		+ "//-->\n"
		+ "</SCRIPT>\n";

	/** このインスタンスが&lt;HEAD&gt;を出力したか */
	private boolean bHeadFlag = false;

	/**
	 * タグの開始処理
	 * @return 常に <code>Tag.EVAL_BODY_INCLUDE</code>
	 */
	public int doStartTag() throws JspException {
		ServletRequest request = pageContext.getRequest();

		// The flag is a request attribute, so it covers every JSP included in the same request,
		// not just this page.
		if(request.getAttribute("head_flag") == null){
			try{
				pageContext.getOut().print("<HEAD>\n" + SCRIPT);
			}catch(IOException e){
				throw new JspException(e.getMessage(), e);
			}
			// Set only after printing succeeds, so a failed write lets a later head tag try again.
			request.setAttribute("head_flag", "true");
			// Lets doEndTag of this same instance close the tag, and keeps other instances from
			// doing so.
			bHeadFlag = true;
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * タグの終了処理
	 * @return 常に <code>Tag.EVAL_PAGE</code>
	 */
	public int doEndTag() throws JspException {
		if(bHeadFlag){
			try{
				pageContext.getOut().print("</HEAD>");
			}catch(IOException e){
				throw new JspException(e.getMessage(), e);
			}
		}
		// Cleared because tag handler instances may be reused for later tags, which would
		// otherwise write a closing tag they never opened.
		bHeadFlag = false;
		return EVAL_PAGE;
	}
}
