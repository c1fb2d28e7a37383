package jp.co.eldeto.framework.presentation.system.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

import jp.co.eldeto.framework.base.web.tag.FrameworkTagException;

/**
 * リンク用のパラメータを追加するためのタグクラス.
 */
public class ParamTag extends BodyTagSupport {
    private String name;
    private String value;

    /**
     * {@inheritDoc}
     * 本メソッドでは パラメータの設定を自身の親である LinkTag に対して行う.
     */
    public int doStartTag() throws JspException {
        LinkTag link = null;
        try {
            //親のリンクタグを取得
            link = (LinkTag)TagSupport.findAncestorWithClass(this, LinkTag.class);
            // This tag must be nested, at any depth, inside a LinkTag; otherwise no ancestor is
            // found and the tag fails.
            if (link == null) {
                throw new JspException("Failed to write body content");
            }
            // The parameter is added at the start tag, before the body is evaluated; name and
            // value are passed as set.
            link.addParameter(getName(), getValue());

            return EVAL_BODY_BUFFERED;
        } catch (Exception e) {
            // Every failure, including the missing parent, is rethrown as FrameworkTagException
            // with the same message.
            throw new FrameworkTagException(e.getMessage(), e);
        }
    }

    /**
     * このタグの name 属性を取得する.
     */
    public String getName() {
        return name;
    }

    /**
     * このタグの name 属性を設定する.
     * @param name name 属性
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * このタグの value 属性を取得する.
     */
    public String getValue() {
        return value;
    }

    /**
     * このタグの value 属性を設定する.
     * @param value value 属性
     */
    public void setValue(String value) {
        this.value = value;
    }
}
