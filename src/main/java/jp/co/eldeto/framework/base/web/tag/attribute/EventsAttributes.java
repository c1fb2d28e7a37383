/*
 * Holds the ten mouse and keyboard event handler attributes of an HTML tag and writes those that
 * are set, each escaped by TagWriter. printAttributes writes them in a fixed order whatever order
 * the setters were called in. onclick goes through the overridable printOnClick, so a subclass can
 * change only that attribute and keep the rest.
 */
package jp.co.eldeto.framework.base.web.tag.attribute;

import java.io.IOException;

/**
 * HTMLタグのイベント属性(onclick, ondblclick, onmousedown, onmouseup, onmouseover, onmousemove,
 * onmouseout, onkeypress, onkeydown, onkeyup)
 */
public class EventsAttributes extends GenericAttributes
{
	/**
	 * Each value is the script text written as is into the attribute; null means the attribute is
	 * left out.
	 */
	private String onClick;
	private String onDblClick;
	private String onMouseDown;
	private String onMouseUp;
	private String onMouseOver;
	private String onMouseMove;
	private String onMouseOut;
	private String onKeyPress;
	private String onKeyDown;
	private String onKeyUp;

	public String getOnClick(){ return onClick; }
	public void setOnClick(String onClick){ this.onClick = onClick; }

	public String getOnDblClick(){ return onDblClick; }
	public void setOnDblClick(String onDblClick){ this.onDblClick = onDblClick; }

	public String getOnMouseDown(){ return onMouseDown; }
	public void setOnMouseDown(String onMouseDown){ this.onMouseDown = onMouseDown; }

	public String getOnMouseUp(){ return onMouseUp; }
	public void setOnMouseUp(String onMouseUp){ this.onMouseUp = onMouseUp; }

	public String getOnMouseOver(){ return onMouseOver; }
	public void setOnMouseOver(String onMouseOver){ this.onMouseOver = onMouseOver; }

	public String getOnMouseMove(){ return onMouseMove; }
	public void setOnMouseMove(String onMouseMove){ this.onMouseMove = onMouseMove; }

	public String getOnMouseOut(){ return onMouseOut; }
	public void setOnMouseOut(String onMouseOut){ this.onMouseOut = onMouseOut; }

	public String getOnKeyPress(){ return onKeyPress; }
	public void setOnKeyPress(String onKeyPress){ this.onKeyPress = onKeyPress; }

	public String getOnKeyDown(){ return onKeyDown; }
	public void setOnKeyDown(String onKeyDown){ this.onKeyDown = onKeyDown; }

	public String getOnKeyUp(){ return onKeyUp; }
	public void setOnKeyUp(String onKeyUp){ this.onKeyUp = onKeyUp; }

	/**
	 * 設定された属性を出力する。onclickは{@link #printOnClick()}が出力する。
	 */
	public void printAttributes() throws IOException
	{
		// onclick is always written first, through the hook; for example, if only onClick="f()"
		// and onKeyUp="g()" are set, the output is ` onclick="f()" onkeyup="g()"`.
		printOnClick();
		getTagWriter().printAttribute("ondblclick", getOnDblClick());
		getTagWriter().printAttribute("onmousedown", getOnMouseDown());
		getTagWriter().printAttribute("onmouseup", getOnMouseUp());
		getTagWriter().printAttribute("onmouseover", getOnMouseOver());
		getTagWriter().printAttribute("onmousemove", getOnMouseMove());
		getTagWriter().printAttribute("onmouseout", getOnMouseOut());
		getTagWriter().printAttribute("onkeypress", getOnKeyPress());
		getTagWriter().printAttribute("onkeydown", getOnKeyDown());
		getTagWriter().printAttribute("onkeyup", getOnKeyUp());
	}

	/**
	 * onclick属性を出力する。サブクラスはスクリプトを加えるために上書きできる。
	 */
	protected void printOnClick() throws IOException
	{
		// By default this behaves like the other attributes: nothing is written when onClick is
		// null.
		getTagWriter().printAttribute("onclick", getOnClick());
	}
}
