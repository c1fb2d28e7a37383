/*
 * Writes an opening <BODY> tag at most once per request, and only when nested inside an HtmlTag.
 * It writes the matching </BODY> only from the handler instance that wrote the opening tag. The
 * request attribute "body_flag" marks that the opening tag was written, and the field bBodyFlag
 * records which instance wrote it.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * &lt;imart&gt;タグにより初期化されたREQUESTが存在した場合に&lt;BODY&gt;タグを生成する
 */
public class BodyTag extends BodyTagSupport{

	/**
	 * True only between a doStartTag that printed <BODY> and the next doEndTag, which resets it; a
	 * second body tag in the same request keeps it false and prints no closing tag.
	 */
	private boolean bBodyFlag = false;

    /**
     * タグの開始処理
     * @return 常に <code>Tag.EVAL_BODY_INCLUDE</code>
     * @throws JspException HTMLタグなしに定義された場合に発生
     */
    @Override
	@SuppressWarnings("unchecked")
	public int doStartTag() throws JspException {
    	HtmlTag htmlTag = null;
    	htmlTag = (HtmlTag)TagSupport.findAncestorWithClass(this,HtmlTag.class);

    	if(htmlTag != null){


	    	ServletRequest request = pageContext.getRequest();	// request
	    	// request 取得
	    	Object objBodyFlag = request.getAttribute("body_flag");

	    	// Only the first body tag in a request gets here, because the attribute is set just
	    	// below and stays for the rest of the request.
	    	if(objBodyFlag==null){
	    		try{
	    			pageContext.getOut().print("<BODY>");
	    		}catch(IOException e){
	    			e.printStackTrace();
	    		}
				request.setAttribute("body_flag","true");
				setCreateTagFlag(true);
	    	}

    		return EVAL_BODY_INCLUDE;
    	}else{
    		throw new JspException("Failed to write body content");
    	}//htmlTag != null
    }

    /**
     * タグの終了処理
     * @return 常に <code>Tag.EVAL_PAGE</code>
     */
    @Override
	public int doEndTag() throws JspException{
    	ServletRequest request = pageContext.getRequest();	// request
    	// request 取得
    	Object objBodyFlag = request.getAttribute("body_flag");

    	// Both checks are needed: the request flag is shared by every body tag, while isCreateTag
    	// picks out the one instance that opened the tag.
    	if(objBodyFlag != null && isCreateTag()){
    		try{
    			pageContext.getOut().print("</BODY>");
    		}catch(IOException e){
    			e.printStackTrace();
    		}
    	}

		setCreateTagFlag(false);
    	return EVAL_PAGE;

    }

    public boolean isCreateTag(){
    	return bBodyFlag;
    }

    public void setCreateTagFlag(boolean flag){
    	bBodyFlag = flag;
    }
}
