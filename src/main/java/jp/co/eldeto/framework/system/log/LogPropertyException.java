package jp.co.eldeto.framework.system.log;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * ログプロパティ例外クラス<BR>
 * <BR>
 * 
 * 
 */
public class LogPropertyException extends SystemException {
    
    /**
     * 例外クラス<BR>
     */    
    public LogPropertyException(){
        super();
    }
    
    /**
     * 例外メッセージを伴う例外クラス<BR>
     * 
     * @param msg メッセージ
     */    public LogPropertyException(String msg){
        super(msg);
    }
    
    /**
     * 例外メッセージ、起因例外を伴う例外クラス<BR>
     * 
     * @param msg メッセージ
     * @param throwable 原因となる例外
     */
    public LogPropertyException(String msg, Throwable throwable) {
        // The cause is passed on to SystemException together with the message.
        super(msg, throwable);
    }
}
