package jp.co.eldeto.framework.presentation;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * 画面トークンが不正(クライアントのどのウィンドウのトークンでもない)場合にスローされる例外
 */
public class TokenInvalidException extends SystemException
{
	/**
	 * コンストラクタ
	 */
	public TokenInvalidException()
	{
		super();
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 */
	public TokenInvalidException(String msg)
	{
		super(msg);
	}

	/**
	 * コンストラクタ
	 * @param msg 例外のメッセージ
	 * @param throwable 直前に発生した例外
	 */
	public TokenInvalidException(String msg, Throwable throwable)
	{
		super(msg, throwable);
	}
}
