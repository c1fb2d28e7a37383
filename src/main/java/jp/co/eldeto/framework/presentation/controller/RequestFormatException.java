package jp.co.eldeto.framework.presentation.controller;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * コントローラ部コンポーネント生成時の例外クラスです。
 * <p>リクエスト中に有効なパラメータ(ServiceObject名等)が含まれていない場合等発生します。</p>
 */
public class RequestFormatException extends SystemException
{
	/**
	 * デフォルトコンストラクタ.
	 */
	public RequestFormatException()
	{
		super();
	}

	/**
	 * メッセージ付きコンストラクタ.
	 *
	 * @param msg メッセージ
	 */
	public RequestFormatException( String msg )
	{
		// Declared by ControllerConverter.convert. SimpleControllerConverter reports its own
		// failures as ServletException rather than this type.
		super( msg );
	}

	/**
	 * ラップ例外ありコンストラクタ.
	 *
	 * @param msg メッセージ
	 * @param throwable ラップする例外
	 */
	public RequestFormatException( String msg, Throwable throwable )
	{
		super( msg, throwable );
	}

}
