/*
 * A JSP body tag that writes an HTML anchor whose href points at an action point. doStartTag
 * empties the parameter list and asks for the body to be buffered, so nested tags can call
 * addParameter before doEndTag runs. doEndTag then writes, in this order: "<A", the href from
 * createHref, the plain attributes, the core, i18n and event attribute groups, ">", the value
 * text, the buffered body and "</A>". Setters for class, style, title, dir, lang and the mouse and
 * key events delegate to three helper objects made in the constructor. At output time each of
 * these helpers gets the same TagWriter.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import jp.co.eldeto.framework.base.web.tag.TagWriter;
import jp.co.eldeto.framework.base.web.tag.attribute.CoreAttributes;
import jp.co.eldeto.framework.base.web.tag.attribute.EventsAttributes;
import jp.co.eldeto.framework.base.web.tag.attribute.I18nAttributes;
import jp.co.eldeto.framework.presentation.system.util.HttpUtil;

/**
 * アクションポイントへのリンク(&lt;A href="..."&gt;)を表す。<br>
 * 内部の{@link ParamTag}で指定されたパラメータをURLに付加する。
 * value属性が指定されていれば、タグ内部の内容の前にリンク文字列として出力する。
 */
public class LinkTag extends BodyTagSupport{

	/**
	 * These helper objects hold the grouped attributes. The delegating setters below store into
	 * them, and each prints its own attributes through the writer it is handed in doEndTag.
	 */
	private CoreAttributes coreAttrs;		// class, style, title
	private I18nAttributes i18n;			// dir, lang
	private EventsAttributes events;		// onclick ... onkeyup

	private String value;
	private String actionPoint;
	private String accesskey;
	private String charset;
	private String coords;
	private String hreflang;
	private String name;
	private String onBlur;
	private String onFocus;
	private String rel;
	private String rev;
	private String shape;
	private String tabindex;
	private String type;

	/** ParamTagが追加したパラメータ(String[]{name, value}) */
	private List parameters = new ArrayList();

	/**
	 * <code>LinkTag</code> を生成する
	 */
	public LinkTag(){
		// The helpers are created once per tag instance, so the delegating setters always have a
		// target before doEndTag runs.
		this.coreAttrs = new CoreAttributes();
		this.i18n = new I18nAttributes();
		this.events = new EventsAttributes();
	}

	/**
	 * リンクのURLに付加するパラメータを追加する
	 * @param name パラメータ名
	 * @param value パラメータ値
	 */
	public void addParameter(String name, String value){
		// Pairs are kept in call order, and duplicates are not merged, so a name added twice
		// appears twice in the query string. The value may be null, and createHref then writes it
		// as an empty value.
		parameters.add(new String[]{name, value});
	}

	/**
	 * 開始タグの処理。パラメータを集めるため内部をバッファに評価する。
	 * @return 常に<code>EVAL_BODY_BUFFERED</code>
	 */
	public int doStartTag() throws JspException {
		// The list is a field rather than a local, so clearing it here drops pairs left from an
		// earlier use of the same instance. EVAL_BODY_BUFFERED makes the container evaluate the
		// body into bodyContent instead of the page. The nested parameter tags therefore run
		// first, and the body text can be printed after the opening tag.
		parameters.clear();
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * 終了タグの処理。&lt;A&gt;、リンク文字列、内部の内容、&lt;/A&gt;を出力する。
	 * @return 常に<code>EVAL_PAGE</code>
	 */
	public int doEndTag() throws JspException {
		try{
			// The TagWriter wraps the same JspWriter that the raw print calls use, so output
			// appears in exactly the order of these statements.
			TagWriter writer = new TagWriter(pageContext.getOut());
			pageContext.getOut().print("<A");
			// The href is built at the end tag, after the whole body has run, so every parameter
			// added by nested tags is included.
			writer.printAttribute("href", createHref());
			writer.printAttribute("accesskey", getAccesskey());
			writer.printAttribute("charset", getCharset());
			writer.printAttribute("coords", getCoords());
			writer.printAttribute("hreflang", getHreflang());
			// getId returns the standard id attribute inherited from the tag support class.
			writer.printAttribute("id", getId());
			writer.printAttribute("name", getName());
			writer.printAttribute("onblur", getOnBlur());
			writer.printAttribute("onfocus", getOnFocus());
			writer.printAttribute("rel", getRel());
			writer.printAttribute("rev", getRev());
			writer.printAttribute("shape", getShape());
			writer.printAttribute("tabindex", getTabindex());
			writer.printAttribute("type", getType());
			// Each group is given the writer before printing, so its attributes are placed inside
			// the still-open tag, ahead of the ">" below.
			coreAttrs.setTagWriter(writer); coreAttrs.printAttributes();
			i18n.setTagWriter(writer); i18n.printAttributes();
			events.setTagWriter(writer); events.printAttributes();
			pageContext.getOut().print(">");
			// The value is printed as given, with no escaping, and comes before any body text.
			if(getValue() != null){
				pageContext.getOut().print(getValue());
			}
			// The container leaves bodyContent null when the body is empty, so this check avoids a
			// NullPointerException for tags with no body.
			if(bodyContent != null){
				pageContext.getOut().print(bodyContent.getString());
			}
			pageContext.getOut().print("</A>");
		}catch(IOException e){
			// The IOException is wrapped so the container receives the checked JspException that
			// doEndTag declares, with the cause kept.
			throw new JspException(e.getMessage(), e);
		}
		// EVAL_PAGE lets the rest of the page continue after the anchor.
		return EVAL_PAGE;
	}

	/**
	 * アクションポイントのURLにパラメータを付加したhrefを作成する
	 * @return href。action-pointが指定されていなければnull
	 */
	private String createHref() throws JspException, IOException {
		// A null, empty or blank action point returns null. In that case no URL is resolved and
		// the collected parameters are ignored.
		if(getActionPoint() == null || getActionPoint().trim().length() == 0){
			return null;
		}
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		// The panel path is read from a request attribute under this fixed key. It is passed on
		// unchanged, and is null if the attribute was never set.
		String panelPath = (String)request.getAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.panelPath");

		StringBuffer href = new StringBuffer();
		try{
			// Resolving the action point can throw a ServletException, which is converted to a
			// JspException so the JSP caller sees one exception type.
			href.append(HttpUtil.getURLFromActionPoint(request, response, panelPath, getActionPoint()));
		}catch(ServletException e){
			throw new JspException(e.getMessage(), e);
		}
		// The response's character encoding is the one used for URLEncoder. An encoding name that
		// is not supported raises UnsupportedEncodingException, an IOException that doEndTag turns
		// into a JspException.
		String encoding = response.getCharacterEncoding();
		for(Iterator it = parameters.iterator(); it.hasNext();){
			String[] param = (String[])it.next();
			// The check looks at the whole buffer, including pairs already appended. For example,
			// "/app/list" with a=1 and b=2 becomes "/app/list?a=1&b=2". If the resolved URL
			// already contains "?", even the first pair is joined with "&".
			href.append(href.indexOf("?") < 0 ? "?" : "&");
			href.append(URLEncoder.encode(param[0], encoding)).append("=");
			// A null value is encoded as an empty string, giving "name=".
			href.append(URLEncoder.encode(param[1] == null ? "" : param[1], encoding));
		}
		// encodeURL lets the servlet container add a session id to the URL when it needs to.
		return response.encodeURL(href.toString());
	}

	public String getValue(){ return value; }
	public void setValue(String value){ this.value = value; }

	public String getActionPoint(){ return actionPoint; }
	public void setActionPoint(String actionPoint){ this.actionPoint = actionPoint; }

	public String getAccesskey(){ return accesskey; }
	public void setAccesskey(String accesskey){ this.accesskey = accesskey; }

	public String getCharset(){ return charset; }
	public void setCharset(String charset){ this.charset = charset; }

	public String getCoords(){ return coords; }
	public void setCoords(String coords){ this.coords = coords; }

	public String getHreflang(){ return hreflang; }
	public void setHreflang(String hreflang){ this.hreflang = hreflang; }

	public String getName(){ return name; }
	public void setName(String name){ this.name = name; }

	public String getOnBlur(){ return onBlur; }
	public void setOnBlur(String onBlur){ this.onBlur = onBlur; }

	public String getOnFocus(){ return onFocus; }
	public void setOnFocus(String onFocus){ this.onFocus = onFocus; }

	public String getRel(){ return rel; }
	public void setRel(String rel){ this.rel = rel; }

	public String getRev(){ return rev; }
	public void setRev(String rev){ this.rev = rev; }

	public String getShape(){ return shape; }
	public void setShape(String shape){ this.shape = shape; }

	public String getTabindex(){ return tabindex; }
	public void setTabindex(String tabindex){ this.tabindex = tabindex; }

	public String getType(){ return type; }
	public void setType(String type){ this.type = type; }

	/**
	 * className is stored as the tag class of coreAttrs and printed with the core group. It is
	 * named this way because "class" cannot be a bean property name.
	 */
	public String getClassName(){ return coreAttrs.getTagClass(); }
	public void setClassName(String className){ coreAttrs.setTagClass(className); }

	public String getStyle(){ return coreAttrs.getStyle(); }
	public void setStyle(String style){ coreAttrs.setStyle(style); }

	public String getTitle(){ return coreAttrs.getTitle(); }
	public void setTitle(String title){ coreAttrs.setTitle(title); }

	public String getDir(){ return i18n.getDir(); }
	public void setDir(String dir){ i18n.setDir(dir); }

	public String getLang(){ return i18n.getLang(); }
	public void setLang(String lang){ i18n.setLang(lang); }

	/**
	 * The event handlers from here on live only in the events object and are printed by its
	 * printAttributes in doEndTag.
	 */
	public String getOnClick(){ return events.getOnClick(); }
	public void setOnClick(String onClick){ events.setOnClick(onClick); }

	public String getOnDblClick(){ return events.getOnDblClick(); }
	public void setOnDblClick(String onDblClick){ events.setOnDblClick(onDblClick); }

	public String getOnMouseDown(){ return events.getOnMouseDown(); }
	public void setOnMouseDown(String onMouseDown){ events.setOnMouseDown(onMouseDown); }

	public String getOnMouseUp(){ return events.getOnMouseUp(); }
	public void setOnMouseUp(String onMouseUp){ events.setOnMouseUp(onMouseUp); }

	public String getOnMouseOver(){ return events.getOnMouseOver(); }
	public void setOnMouseOver(String onMouseOver){ events.setOnMouseOver(onMouseOver); }

	public String getOnMouseMove(){ return events.getOnMouseMove(); }
	public void setOnMouseMove(String onMouseMove){ events.setOnMouseMove(onMouseMove); }

	public String getOnMouseOut(){ return events.getOnMouseOut(); }
	public void setOnMouseOut(String onMouseOut){ events.setOnMouseOut(onMouseOut); }

	public String getOnKeyPress(){ return events.getOnKeyPress(); }
	public void setOnKeyPress(String onKeyPress){ events.setOnKeyPress(onKeyPress); }

	public String getOnKeyDown(){ return events.getOnKeyDown(); }
	public void setOnKeyDown(String onKeyDown){ events.setOnKeyDown(onKeyDown); }

	public String getOnKeyUp(){ return events.getOnKeyUp(); }
	public void setOnKeyUp(String onKeyUp){ events.setOnKeyUp(onKeyUp); }
}
