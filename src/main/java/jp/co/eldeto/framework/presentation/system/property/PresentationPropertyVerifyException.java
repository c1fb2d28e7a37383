package jp.co.eldeto.framework.presentation.system.property;

/**
 * プレゼンテーションプロパティの検証に失敗した場合に送出される.
 */
public class PresentationPropertyVerifyException extends ApplicationBuildException {
	
	/**
	 * コンストラクタ.
	 */
	public PresentationPropertyVerifyException(){
		// This extends ApplicationBuildException, so ApplicationBuilder.buildApplication swallows
		// it when a parent builder throws it.
		super();
	}

	/**
	 * コンストラクタ.
	 * @param msg エラーメッセージ.
	 */
	public PresentationPropertyVerifyException(String msg){
		super(msg);
	}

	/**
	 * コンストラクタ.
	 * @param msg エラーメッセージ.
	 * @param throwable 起因する例外.
	 */
	public PresentationPropertyVerifyException(String msg, Throwable throwable){
		super(msg, throwable);
	}
}
