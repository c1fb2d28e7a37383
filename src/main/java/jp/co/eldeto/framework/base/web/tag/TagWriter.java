package jp.co.eldeto.framework.base.web.tag;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

import jp.co.eldeto.framework.base.service.IntramartConnectUtil;

/**
 * タグライブラリがHTMLタグの属性を出力するためのライタ
 */
public class TagWriter
{
	private JspWriter out;												//出力先

	/**
	 * Constructor
	 * @param out 出力先のJspWriter
	 */
	public TagWriter(JspWriter out)
	{
		this.out = out;
	}

	/**
	 * 属性 ` name="value"` を出力する。値はHTMLエスケープされ、nullの場合は何も出力しない。
	 * @param name 属性名
	 * @param value 属性値
	 */
	public void printAttribute(String name, String value) throws IOException
	{
		if(value == null){
			return;
		}
		out.print(" " + name + "=\"" + IntramartConnectUtil.escapeHtml(value) + "\"");
	}
}
