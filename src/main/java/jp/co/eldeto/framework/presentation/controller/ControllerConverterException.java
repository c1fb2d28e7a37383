package jp.co.eldeto.framework.presentation.controller;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * コントローラ部生成インタフェース使用に使用される業務例外クラスです。
 */
public class ControllerConverterException extends SystemException
{
	/**
	 * デフォルトコンストラクタ.
	 */
	public ControllerConverterException()
	{
		super();
	}

	/**
	 * メッセージ付きコンストラクタ.
	 *
	 * @param msg メッセージ
	 */
	public ControllerConverterException( String msg )
	{
		// Thrown by SimpleControllerConverter.init when the "object" parameter is null or empty.
		// The message is null if the resource key is missing.
		super( msg );
	}

	/**
	 * ラップ例外ありコンストラクタ.
	 *
	 * @param msg メッセージ
	 * @param throwable ラップする例外
	 */
	public ControllerConverterException( String msg, Throwable throwable )
	{
		super( msg, throwable );
	}

}
