/*
 * Holds the class, style and title attributes of an HTML tag and writes the ones that were set
 * through the inherited tag writer.
 */
package jp.co.eldeto.framework.base.web.tag.attribute;

import java.io.IOException;

/**
 * HTMLタグの共通属性(class, style, title)
 */
public class CoreAttributes extends GenericAttributes
{
	/**
	 * Named tagClass because class cannot be a Java field name; it is written as the HTML class
	 * attribute.
	 */
	private String tagClass;
	private String style;
	private String title;

	public String getTagClass()
	{
		return tagClass;
	}
	public void setTagClass(String tagClass)
	{
		this.tagClass = tagClass;
	}

	public String getStyle()
	{
		return style;
	}
	public void setStyle(String style)
	{
		this.style = style;
	}

	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * 設定された属性を出力する
	 */
	public void printAttributes() throws IOException
	{
		// TagWriter.printAttribute writes nothing for a null value and escapes the text, so unset
		// attributes leave no trace; output order is always class, style, title.
		getTagWriter().printAttribute("class", getTagClass());
		getTagWriter().printAttribute("style", getStyle());
		getTagWriter().printAttribute("title", getTitle());
	}
}
