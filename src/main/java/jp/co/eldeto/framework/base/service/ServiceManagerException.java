/*
 * A SystemException subtype with no state of its own; each constructor hands its message and
 * optional cause straight to SystemException.
 */
package jp.co.eldeto.framework.base.service;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * サービスマネージャ関連の例外
 */
public class ServiceManagerException extends SystemException {
    public ServiceManagerException(){}

    public ServiceManagerException(String msg){
        super(msg);
    }

    public ServiceManagerException(String msg, Throwable throwable){
        super(msg,throwable);
    }

}
