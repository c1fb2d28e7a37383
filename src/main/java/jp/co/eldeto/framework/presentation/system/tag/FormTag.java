/*
 * Renders an HTML <FORM> start tag with its attributes and, at the end tag, </FORM>; the tag must
 * be nested inside a BodyTag. doStartTag builds the action URL through createAction, writes the
 * form's own attributes through a TagWriter, then lets the core, i18n and event holders print
 * theirs. When both name and value are set, it reads the view object that HtmlTag stored in the
 * request, takes that view's form object for name, and puts it into page scope under value so the
 * body can use the variable FormTEI declares. doEndTag prints the closing tag and resets most
 * attributes, since the container may reuse a handler instance.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

import jp.co.eldeto.framework.base.web.tag.TagWriter;
import jp.co.eldeto.framework.base.web.tag.attribute.CoreAttributes;
import jp.co.eldeto.framework.base.web.tag.attribute.EventsAttributes;
import jp.co.eldeto.framework.base.web.tag.attribute.I18nAttributes;
import jp.co.eldeto.framework.presentation.system.util.HttpUtil;
import jp.co.eldeto.framework.presentation.view.PanelBasedViewObject;

/**
 * <FORM> タグを表す。<br>
 * <p>setAttribute()メソッドで指定されたキーで、FORMタグの下にネストされたBeanを参照できるようにする。</p>
 * <p>valueには、VariableInfoで指定された名前と合致する名前を指定する。</p>
 */
public class FormTag extends BodyTagSupport{

    // FORM 属性
    private CoreAttributes coreAttrs;   	// 現在は、 class, style, title のみ取得
    /**
     * Backs the dir and lang properties through getDir, setDir, getLang and setLang, and prints
     * them in doStartTag.
     */
    private I18nAttributes i18n;        	// 現在は、 dir, lang のみ取得
    /**
     * Backs the ten mouse and key event properties, filled through the delegating setters and
     * printed after the i18n attributes.
     */
    private EventsAttributes events;    	// FORMタグで利用出来るもの全て

    /**
     * Must match the variable name FormTEI declares, because the form object is stored in page
     * scope under this key.
     */
    private String value;   				// Javaオブジェクトを参照する際に指定する参照名
    /**
     * Resolved to a full URL by createAction; when it is null or blank, createAction returns null.
     */
    private String actionPoint;				//BASEパスは除いたアクションポイント
    private String accept;
    private String acceptCharset;
    private String enctype;
    private String id;
    private String className;
    private String method;
    private String name;
    private String onSubmit;
    private String onReset;
    private String style;
    private String title;
    private String lang;
    private String dir;

    // FORM親タグの判別用クラス存在ファイル
    private boolean bFormFlag = false;

    // INFO
    private final String I18N_PATH = "jp.co.eldeto.framework.presentation.system.tag.i18n";

    /**
     * <code>FormTag</code> を生成する
     */
    public FormTag(){
        // The holders are created once per handler, because the setters write into them and the
        // container may call the setters before doStartTag.
        this.coreAttrs = new CoreAttributes();
        this.i18n = new I18nAttributes();
        this.events = new EventsAttributes();
    }

    /**
     * 開始タグの処理
     *
     * @return 常に<code>EVAL_BODY_INCLUDE</code>
     * @exception JspException 振る舞いの親タグがBodyTagでない場合に発生
     */
	@Override
	@SuppressWarnings("unchecked")
	public int doStartTag() throws JspException {

        BodyTag bodyTag = null;

        // An IOException from writing is rethrown as a JspException, with the original as the
        // cause.
        try{
            //親タグとしてintra-mart用<imart:body/>を取得
            bodyTag = (BodyTag)TagSupport.findAncestorWithClass(this,BodyTag.class);

            //<imart:body></imart:body>が 定義されていなければエラーハンドリング
            if(bodyTag == null){
                // Stays null if the bundle or the FormTag.FormMustInBody key is missing, so the
                // JspException is then thrown with a null message.
                String message = null;
				try{
					message = ResourceBundle.getBundle(I18N_PATH).getString("FormTag.FormMustInBody");
				}catch(MissingResourceException mre){
					//メッセージを取得できなかった場合
				}
                throw new JspException(message);
            }

            // writer生成
            TagWriter writer = new TagWriter(pageContext.getOut());
            /*========================================================================
             * HTMLタグ出力
             ========================================================================*/
            //IF-1: 出力先URLの設定
            String url = createAction();
            //|<FORM に続けて属性を出力していく
            pageContext.getOut().print("<FORM");
            // The action attribute is written first, from createAction; with no action point the
            // value passed is null.
            writer.printAttribute("action", url);
            //<FORM
            //	action="〜"
            writer.printAttribute("method",getMethod());
            writer.printAttribute("accept",getAccept());
            //	accept="〜"
            writer.printAttribute("accept-charset",getAcceptCharset());
            //	accept-charset="〜"
            writer.printAttribute("name",getName());
            //	name="〜"
            writer.printAttribute("enctype",getEnctype());
            //	enctype="〜"
            writer.printAttribute("onSubmit",getOnSubmit());
            //  onSubmit="〜"
            writer.printAttribute("onReset",getOnReset());
            //	onReset="〜"
            writer.printAttribute("id", getId());
            //	id="〜"

            //IF-2: 各共通属性設定
            coreAttrs.setTagWriter(writer);
            // Each holder is given this writer first; holder attributes follow the form's own ones
            // and come before the closing '>'.
            coreAttrs.printAttributes();
            //	class="〜"
            //	style="〜"
            //	title="〜"

            i18n.setTagWriter(writer);
            i18n.printAttributes();
            //	dir="rtl"
            //	lang="ja"

            events.setTagWriter(writer);
            events.printAttributes();
            //	onclick="〜"
            //	ondblclick="〜"
            //	onkeydown="〜"
            //	onkeypress="〜"
            //	onkeyup="〜"
            //	onmousedown="〜"
            //	onmousemove="〜"
            //	onmouseout="〜"
            //	onmouseover="〜"
            //	onmouseup="〜"
            //|> to ">"
            pageContext.getOut().print(">");


            //IF-3: 必要であればBodyTag内でビジネスオブジェクトを参照できるようにする
			if((getName() != null) && (getName().trim().length() != 0)){
				// 値が指定されていれば、 request に対して取得したオブジェクトを適用する
				if( (getValue() != null) && (getValue().trim().length() != 0) ){
					// Both name and value are non-blank here: name selects the form object from
					// the view, and value names the page-scope attribute.
					Object formObject = null;

					// Relies on HtmlTag having put a PanelBasedViewObject into the request under
					// this key before the form renders.
					ServletRequest request = pageContext.getRequest();	// request
					// request から view 取得
					PanelBasedViewObject viewObject = (PanelBasedViewObject)request.getAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.view");

					// view から form オブジェクト取得
					formObject = viewObject.getFormObject(getName());

					// valueで指定したkeyにformObjectをBeanとして適用
					pageContext.setAttribute(getValue(),formObject);
				}// end if( (getValue() != null) && (getValue().trim().length() != 0) )
			}// end if( (getName() != null) && (getName().trim().length() != 0) )

			// The body is written straight to the page output, not buffered.
			return EVAL_BODY_INCLUDE;
        }catch(IOException e){
            throw new JspException(e.getMessage(),e);
        }
	}

    /**
     * 終了タグの処理<br>
     * リソースリリースを行う。
     *
     * @return 常に<code>EVAL_PAGE</code>
     * @exception JspException タグ操作時発生エラー
     */
	@Override
	public int doEndTag() throws JspException{

		// The closing tag is printed before the resets, so an IOException leaves the attributes as
		// they were.
		try{
			//定型のFORM終了タグを出力
			pageContext.getOut().print("</FORM>");

			//各属性を破棄

			setValue(null);
			// Clears values held in fields and holders; name and enctype are not among them and
			// keep their last setting.
			setActionPoint(null);
			setAccept(null);
			setAcceptCharset(null);
			setMethod(null);
			setOnSubmit(null);
			setOnReset(null);
			setId(null);
			// className, style and title are cleared in coreAttrs, lang and dir in i18n, and the
			// on* handlers below in events.
			setClassName(null);
			setStyle(null);
			setTitle(null);
			setLang(null);
			setDir(null);
			setOnClick(null);
			setOnDblClick(null);
			setOnMouseDown(null);
			setOnMouseUp(null);
			setOnMouseOver(null);
			setOnMouseMove(null);
			setOnMouseOut(null);
			setOnKeyPress(null);
			setOnKeyDown(null);
			setOnKeyUp(null);

	        return EVAL_PAGE;
		}catch(IOException e){
			throw new JspException(e.getMessage(),e);
		}
    }

    /**
     * FORMのACTION指定値の作成
     */
    public String createAction() throws JspException{
		// Returns null when the action point is null or blank. Otherwise HttpUtil resolves it
		// against the current panel path, and the response encodes the result, for example adding
		// a session id when URL rewriting is in use.
		String action = null;

		// タグ(JSP? or ???.do)を決定
		String actionPoint = getActionPoint();
		if( (actionPoint != null) && (actionPoint.trim().length() != 0) ){
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();

			// Panel path stored in the request under the HtmlTag key, passed to HttpUtil as the
			// base for the action point.
			String currentPath = (String)request.getAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.panelPath");

			try{
				// URLの取得
				action = HttpUtil.getURLFromActionPoint(request,response,currentPath,getActionPoint());
			}catch(ServletException e){
				// A ServletException from URL resolution is wrapped, so callers deal only with
				// JspException.
				throw new JspException(e.getMessage(),e);
			}
			action = response.encodeURL(action);
		}// end if( (actionPoint != null) && (actionPoint.trim().length() != 0) )

		return action;
    }

    /**
     * URL指定文字列の取得
     * @return タグスコアで指定されたaction文字列
     */
    public String getActionPoint(){
    	return actionPoint;
    }

    /**
     * URL指定文字列の設定<br/>
     *  タグスコアで指定されたaction文字列を設定する。
     */
    public void setActionPoint(String actionPoint) {
		this.actionPoint = actionPoint;
	}

    /**
     * Bodyから参照する際の名前を取得
     *
     * @return 現在指定されているBodyから参照する際の名前
     */
    public String getValue() {
        return value;
    }

    /**
     * Bodyから参照する際の名前を設定<br>
     * BodyTagから参照する際の名前を設定する
     *
     * @param value 新しく設定する参照名
     */
    public void setValue(String value) {
        this.value = value;
    }


	public String getAccept(){
		return accept;
	}
	public void setAccept(String accept){
		this.accept = accept;
	}


	public String getAcceptCharset(){
		return acceptCharset;
	}
	public void setAcceptCharset(String acceptCharset){
		this.acceptCharset = acceptCharset;
	}


	public String getEnctype(){
		return enctype;
	}
	public void setEnctype(String enctype){
		this.enctype = enctype;
	}


	public String getMethod(){
		return method;
	}
	public void setMethod(String method){
		this.method = method;
	}


	/**
	 * Class, style and title live in coreAttrs, so these accessors read and write the holder, not
	 * the className, style and title fields.
	 */
	public String getClassName(){
		return coreAttrs.getTagClass();
	}
	public void setClassName(String className){
		coreAttrs.setTagClass(className);
	}


	/**
	 * Dir and lang accessors go to the i18n holder, not to the dir and lang fields.
	 */
	public String getDir(){
		return i18n.getDir();
	}
	public void setDir(String dir){
		i18n.setDir(dir);
	}


	public String getId(){
		return id;
	}
	public void setId(String id){
		this.id = id;
	}


	public String getLang(){
		return i18n.getLang();
	}
	public void setLang(String lang){
		i18n.setLang(lang);
	}


	/**
	 * name is printed as the form's name attribute; together with value, it also selects the
	 * view's form object in doStartTag.
	 */
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}

	public String getOnSubmit(){
		return onSubmit;
	}
	public void setOnSubmit(String onsubmit){
		this.onSubmit = onsubmit;
	}

	public String getOnReset(){
		return onReset;
	}
	public void setOnReset(String onreset){
		this.onReset = onreset;
	}

	public String getStyle(){
		return coreAttrs.getStyle();
	}

	public void setStyle(String style) {
		coreAttrs.setStyle(style);
	}

	public String getTitle(){
		return coreAttrs.getTitle();
	}
	public void setTitle(String title){
		coreAttrs.setTitle(title);
	}

	/**
	 * Event accessors delegate to events, which prints the values in doStartTag.
	 */
	public String getOnClick(){
		return events.getOnClick();
	}
	public void setOnClick(String onClick){
		events.setOnClick(onClick);
	}

	public String getOnDblClick(){
		return events.getOnDblClick();
	}
	public void setOnDblClick(String onDblClick){
		events.setOnDblClick(onDblClick);
	}

	public String getOnMouseDown(){
		return events.getOnMouseDown();
	}
	public void setOnMouseDown(String onMouseDown){
		events.setOnMouseDown(onMouseDown);
	}

	public String getOnMouseUp(){
		return events.getOnMouseUp();
	}
	public void setOnMouseUp(String onMouseUp){
		events.setOnMouseUp(onMouseUp);
	}

	public String getOnMouseOver(){
		return events.getOnMouseOver();
	}
	public void setOnMouseOver(String onMouseOver){
		events.setOnMouseOver(onMouseOver);
	}

	public String getOnMouseMove(){
		return events.getOnMouseMove();
	}
	public void setOnMouseMove(String onMouseMove){
		events.setOnMouseMove(onMouseMove);
	}

	public String getOnMouseOut(){
		return events.getOnMouseOut();
	}
	public void setOnMouseOut(String onMouseOut){
		events.setOnMouseOut(onMouseOut);
	}

	public String getOnKeyPress(){
		return events.getOnKeyPress();
	}
	public void setOnKeyPress(String onKeyPress){
		events.setOnKeyPress(onKeyPress);
	}

	public String getOnKeyDown(){
		return events.getOnKeyDown();
	}
	public void setOnKeyDown(String onKeyDown){
		events.setOnKeyDown(onKeyDown);
	}

	public String getOnKeyUp(){
		return events.getOnKeyUp();
	}
	public void setOnKeyUp(String onKeyUp){
		events.setOnKeyUp(onKeyUp);
	}
}
