/*
 * Writes at most one TITLE element per request from inside an enclosing HeadTag. The first
 * instance to start sets the request attribute "title_flag", prints the opening tag, and in
 * doEndTag prints its buffered body and the closing tag. Later instances in the same request find
 * the flag already set, print nothing and discard their body. bTitleFlag records whether this
 * instance opened the tag, and it is cleared at the end so a reused handler starts without it.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * タイトル文字列を出力する場合に指定します。<br>
 * タグ内部の内容はTITLEタグ(<code>&lt;TITLE&gt;&lt;/TITLE&gt;</code>)内に出力されます。<br>
 * {@link HeadTag}の内部でのみ使用可能です。<br><br>
 */
public class TitleTag extends BodyTagSupport{
    
    /** TITLEタグの生成済みフラグ */
    private boolean bTitleFlag = false;

    /**
     * タグの開始処理を行います。<br>
     * まだTITLEタグが出力されていなければ開始タグを出力します。<br>
     * headタグの内部に配置されていない場合、例外を発生します。
     */
    public int doStartTag() throws JspException {
        TagSupport headTag;
        // 外側にhead タグがあるかチェック
        headTag = ( HeadTag )findAncestorWithClass(this, HeadTag.class);
        // Outside a HeadTag the method falls through to the exception at the end.
        if( headTag != null ){
            // requestパラメータチェック
            Object flag = pageContext.getRequest().getAttribute("title_flag");
            // The flag lives in request scope, so it is shared by every TitleTag in the same
            // request, including ones in included pages.
            if(  flag == null ){
                try{
                    pageContext.getOut().print("<TITLE>");
                } catch( IOException ex ){
                    throw new JspException(ex.getMessage(), ex);
                }
                pageContext.getRequest().setAttribute("title_flag", "true");
                // Marks this instance as the owner of the open TITLE tag so that doEndTag knows to
                // close it.
                setCreateTagFlag(true);
            }
            return EVAL_BODY_BUFFERED;
        }
        
        // This message is hard-coded, not taken from a resource bundle.
        throw new JspException( "Failed to write body content");
    }
    
    /**
     * タグの終了処理を行います。<br>
     * このタグが開始タグを出力した場合、タグ内部の内容と終了タグを出力します。<br>
     */
    public int doEndTag() throws JspException {
        // requestパラメータチェック
        Object flag = pageContext.getRequest().getAttribute("title_flag");
        if(  flag != null ){
            // Only the owning instance writes its body; any other instance's buffered body is
            // dropped here.
            if( isCreateTag() ){
                try{
                    pageContext.getOut().print( bodyContent.getString() );
                    pageContext.getOut().print("</TITLE>");
                } catch( IOException ex ){
                    throw new JspException(ex.getMessage(), ex);
                }
            }
        }
        // Reset whether or not output was written, so the owner flag never carries over to the
        // next use of this handler.
        setCreateTagFlag(false);  // 生成フラグ解除
        return EVAL_PAGE;
    }
    
    /**
     * タグを生成するかのフラグを取得します。<br>
     *
     * @return true:生成 false:未生成
     */
    public boolean isCreateTag(){
        return bTitleFlag;
    }
    
    /**
     * 自分のタグが生成されたかのフラグを設定します。<br>
     *
     * @param bFlag true:生成 false:未生成
     */
    public void setCreateTagFlag(boolean bFlag){
        bTitleFlag = bFlag;
    }

}
