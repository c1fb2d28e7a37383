package jp.co.eldeto.framework.system.message;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * メッセージプロパティ例外クラス<BR>
 * <BR>
 * システム例外<BR>
 * 
 */
public class MessagePropertyException extends SystemException {

    
    /**
     * 例外クラス<BR>
     */    public MessagePropertyException(){
        super();
    }
    
	/**
     * 例外メッセージを伴う例外クラス<BR>
     * 
     * @param msg メッセージ
     */    public MessagePropertyException(String msg){
        super(msg);
    }
    
    /**
     * 例外メッセージ、起因例外を伴う例外クラス<BR>
     * 
     * @param msg メッセージ
     * @param throwable 原因となる例外
     */
    public MessagePropertyException(String msg, Throwable throwable) {
        // The cause is passed on to SystemException together with the message.
        super(msg, throwable);
    }
}
