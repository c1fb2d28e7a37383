/*
 * Holds the dir and lang attributes of an HTML tag and writes the ones that were set.
 */
package jp.co.eldeto.framework.base.web.tag.attribute;

import java.io.IOException;

/**
 * HTMLタグの国際化属性(dir, lang)
 */
public class I18nAttributes extends GenericAttributes
{
	private String dir;
	private String lang;

	public String getDir()
	{
		return dir;
	}
	public void setDir(String dir)
	{
		this.dir = dir;
	}

	public String getLang()
	{
		return lang;
	}
	public void setLang(String lang)
	{
		this.lang = lang;
	}

	/**
	 * 設定された属性を出力する
	 */
	public void printAttributes() throws IOException
	{
		// Null values are skipped by TagWriter, so an unset dir or lang produces no output.
		getTagWriter().printAttribute("dir", getDir());
		getTagWriter().printAttribute("lang", getLang());
	}
}
