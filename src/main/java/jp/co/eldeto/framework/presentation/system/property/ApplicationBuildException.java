package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.PresentationPropertyException;

/**
 * アプリケーションの組み立てが失敗した場合に送出される.
 */
public class ApplicationBuildException extends PresentationPropertyException {
	
	/**
	 * コンストラクタ.
	 */
	public ApplicationBuildException(){
		// PresentationPropertyVerifyException extends this class, so catching this type also
		// catches verification failures.
		super();
	}

	/**
	 * コンストラクタ.
	 * @param msg エラーメッセージ.
	 */
	public ApplicationBuildException(String msg){
		super(msg);
	}

	/**
	 * コンストラクタ.
	 * @param msg エラーメッセージ.
	 * @param throwable 起因する例外.
	 */
	public ApplicationBuildException(String msg, Throwable throwable){
		super(msg, throwable);
	}
}
