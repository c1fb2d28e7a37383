/*
 * Signals HelperBean failures as a SystemException, optionally keeping the caught exception as
 * cause.
 */
package jp.co.eldeto.framework.base.web.bean;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Base.WEBモジュールにおけるHelperBeanで発生する例外。
 */
public class HelperBeanException extends SystemException {

	/**
	 * constructor.
	 */
	public HelperBeanException(){
		super();
	}

	/**
	 * constructor.
	 */
	public HelperBeanException(String msg){
		super(msg);
	}

	/**
	 * constructor.
	 */
	public HelperBeanException(String msg, Throwable throwable){
		// HelperBean passes each caught exception's message and the exception itself here.
		super(msg,throwable);
	}
}
