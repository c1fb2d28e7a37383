package jp.co.eldeto.framework.base.web.tag;

import javax.servlet.jsp.JspException;

/**
 * フレームワークのタグライブラリで発生した例外
 */
public class FrameworkTagException extends JspException
{
	/**
	 * Constructor
	 * @param message メッセージ
	 * @param cause 原因
	 */
	public FrameworkTagException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
