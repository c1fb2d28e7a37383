/*
 * Renders an HTML button inside an enclosing FormTag, whose onClick script runs only when
 * im_checkClicked() is true: it saves the named form's current action, points the action at a
 * chosen URL, submits the form and restores the saved action. doStartTag finds the ancestor
 * FormTag and requires it to have a non-blank name. It takes the URL from this tag's actionPoint
 * through createAction, or else from the form's own createAction, builds the script and hands it
 * to the SubmitEventsAttributes helper. Style, title, class, lang, dir and event attributes are
 * kept in three attribute holders created in the constructor and written through one shared
 * TagWriter.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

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
 * サブミットボタンを表示する場合に指定します。<br>
 * {@link FormTag}内部のみで使用可能です。<br><br>
 * <br>
 *
 * @jp.co.eldeto.system.tag.attribute.value <a name="value">value属性</a>
 * @jp.co.eldeto.system.tag.attribute.name <a name="name">name属性</a>
 * @jp.co.eldeto.system.tag.attribute.onfocus <a name="onfocus">onfocus属性</a> 
 * @jp.co.eldeto.system.tag.attribute.onblur <a name="onblur">onblur属性</a>
 */
public class SubmitTag extends BodyTagSupport {

     /**
      * コンストラクタ
      */
     public SubmitTag() {
          super();
          // The attribute setters below write straight into these holders, so the holders have to
          // exist before the container calls any setter.
          coreAttrs = new CoreAttributes();
          i18n = new I18nAttributes();
          events = new SubmitEventsAttributes();
     }

	/**
	 * タグ開始
	 *
	 * @exception JspException JSPエラー
	 */
	public int doStartTag() throws JspException {

          // Starts empty so that, when neither this tag nor the form yields a URL, the script
          // assigns '' as the action.
          String newAction = "";
          FormTag formTag = null;
          String form_name = null;

          // Any exception from the lookup, including the JspException thrown below, is caught and
          // rethrown with the same message and the original as its cause.
          try{
               //外側のFormタグを取得
               formTag = (FormTag) findAncestorWithClass(this, FormTag.class);

               // message stays null when the bundle or the key cannot be found, so the
               // JspException is then thrown with a null message.
               if (formTag == null) {
                    //Formの内部ではない場合
                    String message = null;
                    try{
                         message = ResourceBundle.getBundle(I18N_PATH).getString("SubmitTag.SubmitMustInForm");
                    } catch(MissingResourceException e){}
                    throw new JspException(message);
               }
          } catch (Exception e){
               throw new JspException(e.getMessage(), e);
          }

          // The form name is used in the script to address the form as document.<name>, which is
          // why a null or blank name is rejected here.
          form_name = formTag.getName();
          if(form_name == null || form_name.trim().length() == 0){
               String message = null;
               try{
                    message = ResourceBundle.getBundle(I18N_PATH).getString("SubmitTag.FormNeedsNameAtttibute");
               } catch(MissingResourceException e){}
               throw new JspException(message);
          }

          // This tag's own actionPoint takes priority, and the form's action is used only when
          // createAction returns null or a blank string.
          try{
               //アクションポイントが指定されていたら、書き換え
               String tmpAction = createAction();
               if(tmpAction != null && tmpAction.trim().length() != 0){
                    //自分が作成したAction属性を使用
                    newAction = tmpAction;
               } else {
                    //form属性にAction属性が指定されていた場合
                    tmpAction = formTag.createAction();
                    if(tmpAction != null && tmpAction.trim().length() != 0){
                         //formのアクションポイントを使用
                         newAction = tmpAction;
                    }
               }

               //アクション属性を作成できなかった場合は、空文字を設定
               if(newAction == null || newAction.trim().length() == 0){
                    newAction = "";
               }

               //スクリプトを作成
               String savedActionVar = "action";

               String vForm = "document." + form_name;
               String vFormAction = vForm + ".action";
          
               // For form "f1" and action "/a" the script so far is "if(im_checkClicked()){ var
               // action=document.f1.action; document.f1.action='/a'; document.f1.submit();
               // document.f1.action=action; ". The "if" block is left open here because
               // printOnClick closes it.
               String script = "if(im_checkClicked()){ ";
               script = script + "var " + savedActionVar + "=" + vFormAction + "; ";

               //一時退避して、設定を行う
               script = script + vFormAction + "='" + newAction + "'; ";
               script = script + "document." + form_name + ".submit(); ";
               //元に戻す
               script = script + vFormAction + "=" + savedActionVar + "; ";

               //スクリプトを設定
               events.setOnClickScript(script);

               //表示
               //クライアントへ開始タグを出力
               TagWriter out = new TagWriter(pageContext.getOut());
               // The type is button, not submit, so the form is sent only by the onClick script.
               pageContext.getOut().print("<INPUT type=\"button\"");
               out.printAttribute("name", getName());
               out.printAttribute("value", getValue());
               out.printAttribute("onfocus", getOnfocus());
               out.printAttribute("onblur", getOnblur());
               out.printAttribute("id", getId());
               // Each holder is given the same writer before it prints, so all attributes land
               // inside this one INPUT element.
               coreAttrs.setTagWriter(out); coreAttrs.printAttributes();
               i18n.setTagWriter(out); i18n.printAttributes();
               // The script must already be set on events at this point, because printOnClick
               // reads it while these attributes are printed.
               events.setTagWriter(out); events.printAttributes();
               pageContext.getOut().print("/>");

          } catch (Exception e){
               throw new JspException(e.getMessage(), e);
          }

          // The body is buffered into a BodyContent, and nothing in this class writes it out.
          return EVAL_BODY_BUFFERED;
     }

	/**
	 * <p>ActionPointを取得します。</p>
	 * <p>actionPointをフレームワークのActionPointとして解釈します。</p>
	 *
	 * @return ActionPoint名
	 */
     public String getActionPoint() {
          return actionPoint;
     }

	/**
	 * <p>ActionPointを設定します。</p>
	 * <p>actionPointをフレームワークのActionPointとして解釈します。</p>
	 *
	 * @param actionPoint ActionPoint名
	 */     
    public void setActionPoint(String actionPoint) {
          this.actionPoint = actionPoint;
    }

     /**
      * When null or blank, createAction returns null and doStartTag falls back to the form's
      * action.
      */
     private String actionPoint;

     /**
      * Action属性を生成します。
      *
      * @return Action属性
      * @throws JspException 無効なぽいんとが指定されている場合にスローされます。
      */
     public String createAction() throws JspException {

          // Stays null when no actionPoint is set, and doStartTag treats that the same as a blank
          // result.
          String action = null;

          if(getActionPoint() != null && getActionPoint().trim().length() != 0){
               //アクションポイントが設定されていた場合
               //アクション属性を自動設定
               HttpServletRequest request
                    = (HttpServletRequest)pageContext.getRequest();
               HttpServletResponse response
                    = (HttpServletResponse)pageContext.getResponse();

               // Read from a request attribute stored under HtmlTag's class-based key; it is null
               // if nothing set it earlier in the request, and it is passed through unchanged.
               String panelPath
                    = (String)request.getAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.panelPath");
               try{
                    action
                         = HttpUtil.getURLFromActionPoint(
                              request,
                              response,
                              panelPath,
                              getActionPoint());
               } catch(ServletException e){
                    // The ServletException is rewrapped because doStartTag declares only
                    // JspException.
                    throw new JspException(e.getMessage(), e);
               }

               //セッション接続されていない場合、セッションIDをクライアント側へ渡す
               action = response.encodeURL(action);
          }
          return action;
     }

	/**
	 * nameを取得します。
	 *
	 * @return name属性
	 */     
     public String getName() {
          return name;
     }

	/**
	 * nameを設定します。
	 *
	 * @param name name属性
	 */
     public void setName(String name) {
          this.name = name;
     }
     private String name;


     /**
      * valueを取得します。
      *
      * @return value属性 
      */
     public String getValue() {
          return value;
     }

    /**
     * valueを設定します。
     *
     * @param value value属性
     */
     public void setValue(String value) {
          this.value = value;
     }
     private String value;

    /**
     * onfocus属性を取得します。
     * HTMLのonfocus属性に適用されます。
     *
     * @return onfocus属性
     */
     public String getOnfocus() {
          return onFocus;
     }

    /**
     * onfocus属性を設定します。
     * HTMLのonfocus属性に適用されます。
     *
     * @param focus onFocus属性
     */
     public void setOnfocus(String focus) {
          onFocus = focus;
     }
     private String onFocus;


    /**
     * onblur属性を取得します。
     * HTMLのonblur属性に適用されます。
     *
     * @return onblur属性
     */
     public String getOnblur() {
          return onBlur;
     }

    /**
     * onblur属性を設定します。
     * HTMLのonblur属性に適用されます。
     *
     * @param blur onBlur属性
     */
     public void setOnblur(String blur) {
          onBlur = blur;
     }     
     private String onBlur;


     /**
      * Bundle base name from which the messages "SubmitTag.SubmitMustInForm" and
      * "SubmitTag.FormNeedsNameAtttibute" are looked up.
      */
     private final String I18N_PATH 
          = "jp.co.eldeto.framework.presentation.system.tag.i18n";
	private CoreAttributes coreAttrs;
	private I18nAttributes i18n;
	/**
	 * Declared as the subclass rather than EventsAttributes so that doStartTag can call
	 * setOnClickScript.
	 */
	private SubmitEventsAttributes events;

    /**
     * SubmitTag用のEvent属性を保持
     */
     private static class SubmitEventsAttributes extends EventsAttributes {

          /**
           * onClick用のスクリプト
           */
          private String onClickScript;

          /**
           * Set once per doStartTag, so it always holds the script for the most recent render.
           */
          public void setOnClickScript(String script){
               onClickScript = script;
          }
          public String getOnClickScript(){
               return onClickScript;
          }

          /**
           * The output is the generated script, then the user's onclick code if there is any, then
           * "}". For example, "if(im_checkClicked()){ ...; " + "alert(1);" + "}" runs alert(1)
           * inside the if-block, after the submit and the restore of the action.
           */
          protected void printOnClick() throws IOException {
               String value = getOnClickScript();

               //スクリプトを記述
               if(getOnClick() != null){
                    value = value + getOnClick();
               }

               //閉じタグを記述
               value = value + "}";

               // Written under the attribute name "onClick", so the generated script and the
               // user's code end up in a single handler.
               getTagWriter().printAttribute("onClick", value);
          }
     }

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getSubmitclass() {
		// The submitclass attribute is stored as the tag class in coreAttrs and is printed with
		// the other core attributes.
		return coreAttrs.getTagClass();
	} 

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setSubmitclass(String submitClass) { 
		 coreAttrs.setTagClass(submitClass);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getStyle() {
		return coreAttrs.getStyle();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setStyle(String style) {
	    coreAttrs.setStyle(style);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getTitle() {
	    return coreAttrs.getTitle();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setTitle(String title) {
	    coreAttrs.setTitle(title);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getLang() {
	    return i18n.getLang();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setLang(String lang) {
		i18n.setLang(lang);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getDir() {
	    return i18n.getDir();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setDir(String dir) {
		i18n.setDir(dir);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnclick() {
	    // Returns only the user-supplied code; the generated submit script is held separately in
	    // onClickScript.
	    return events.getOnClick();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnclick(String onClick) {
		events.setOnClick(onClick);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOndblclick() {
	    return events.getOnDblClick();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOndblclick(String onDblClick) {
		events.setOnDblClick(onDblClick);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnmousedown() {
	    return events.getOnMouseDown();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnmousedown(String onMouseDown) {
		events.setOnMouseDown(onMouseDown);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnmouseup() {
	    return events.getOnMouseUp();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnmouseup(String onMouseUp) {
		events.setOnMouseUp(onMouseUp);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnmouseover() {
	    return events.getOnMouseOver();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnmouseover(String onMouseOver) {
		events.setOnMouseOver(onMouseOver);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnmousemove() {
	    return events.getOnMouseMove();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnmousemove(String onMouseMove) {
		events.setOnMouseMove(onMouseMove);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnmouseout() {
	    return events.getOnMouseOut();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnmouseout(String onMouseOut) {
		events.setOnMouseOut(onMouseOut);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnkeypress() {
	    return events.getOnKeyPress();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnkeypress(String onKeyPress) {
		events.setOnKeyPress(onKeyPress);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnkeydown() {
	    return events.getOnKeyDown();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnkeydown(String onKeyDown) {
		events.setOnKeyDown(onKeyDown);
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public String getOnkeyup() {
	    return events.getOnKeyUp();
	}

	/**
	 * @jp.co.eldeto.system.tag.attribute
	 */
	public void setOnkeyup(String onKeyUp) {
		events.setOnKeyUp(onKeyUp);
	}

}
