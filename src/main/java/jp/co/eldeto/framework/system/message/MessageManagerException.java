package jp.co.eldeto.framework.system.message;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * メッセージ例外<BR>
 * <BR>
 *
 */
public class MessageManagerException extends SystemException {
    
    /**
     * 例外クラス<BR>
     */    public MessageManagerException(){
     super();
    }

    /**
     * 例外メッセージを伴う例外クラス<BR>
     * 
     * @param msg メッセージ
     */
    public MessageManagerException(String msg){
        super(msg);
    }
    
    /**
     * 例外メッセージ、起因例外を伴う例外クラス<BR>
     * 
     * @param msg メッセージ
     * @param throwable 原因となる例外
     */
    public MessageManagerException(String msg, Throwable throwable) {
        // The cause is passed on to SystemException together with the message.
        super(msg, throwable);
    }
    
}
