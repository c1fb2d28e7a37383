/*
 * A SystemException subtype that ServiceControllerAdapter throws when session lookup or event
 * creation fails, passing along the caught message and cause.
 */
package jp.co.eldeto.framework.base.service;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * サービス関連の例外
 */
public class ServiceControllerException extends SystemException {
    public ServiceControllerException(){}

    public ServiceControllerException(String msg){
        super(msg);
    }

    public ServiceControllerException(String msg, Throwable throwable){
        super(msg,throwable);
    }

}
