package jp.co.eldeto.framework.base.web.tag.attribute;

import java.io.IOException;

import jp.co.eldeto.framework.base.web.tag.TagWriter;

/**
 *
 * The class that the set operation and the acquisition operation of the attribute of the HTML tag are provided. 
 *
 */
public abstract class GenericAttributes 
{
	// Variables
	private TagWriter writer;											//TagLibrary String output

	/**
	 * Constructor
	 */
	public GenericAttributes()
	{
		this.setTagWriter(null);
	}
	
	/**
	 *  Tag Writer obtained
	 * @return Tag Writer
	 */
	public TagWriter getTagWriter()
	{
		return this.writer;
	}
	
	/**
	 * Tag Writer set
	 * @param tagWriter Tag Writer
	 */
	public void setTagWriter(TagWriter tagWriter)
	{
		this.writer = tagWriter;
	}
	
	/**
	 * Attribute information output
	 *
	 */
	public abstract void printAttributes() throws IOException;
	
}
