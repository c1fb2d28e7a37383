/*
 * A SystemException subtype with no extra state; its constructors forward the message and optional
 * cause to SystemException.
 */
package jp.co.eldeto.framework.base.service;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * トランジション関連の例外
 */
public class TransitionException extends SystemException {

    public TransitionException(){}

    public TransitionException(String msg){
        super(msg);
    }

    public TransitionException(String msg, Throwable throwable){
        super(msg,throwable);
    }

}
