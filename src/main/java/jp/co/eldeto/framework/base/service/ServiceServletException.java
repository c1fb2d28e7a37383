/*
 * A SystemException subtype with no added fields; its constructors pass a message, and optionally
 * the causing Throwable, to SystemException.
 */
package jp.co.eldeto.framework.base.service;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * サーブレット関連の例外
 */
public class ServiceServletException extends SystemException {

    public ServiceServletException(){}

    public ServiceServletException(String msg){
        super(msg);
    }

    public ServiceServletException(String msg, Throwable throwable){
        super(msg,throwable);
    }

}
