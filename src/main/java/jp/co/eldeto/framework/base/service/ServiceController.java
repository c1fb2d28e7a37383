package jp.co.eldeto.framework.base.service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * サービスコントローラのインタフェース。
 */
public interface ServiceController {

	/**
	 * HttpServletRequest を設定する。
	 *
	 * @param request セットする HttpServletRequest。
	 */
	public void setRequest(HttpServletRequest request);

	/**
	 * HttpServletRequest を取得する。
	 *
	 * @return HttpServletRequest。
	 */
	public HttpServletRequest getRequest();

	/**
	 * HttpServletResponse を設定する。
	 *
	 * @param response セットする HttpServletResponse。
	 */
	public void setResponse(HttpServletResponse response);

	/**
	 * HttpServletResponse を取得する。
	 *
	 * @return HttpServletResponse。
	 */
	public HttpServletResponse getResponse();

	/**
	 * サービスコントローラで検査処理を実行する。
	 *
	 * @exception RequestException 指定された HTTP 要求が、サービスコントローラが要求するものと異なる場合。
	 * @exception SystemException サービスコントローラ実行時に例外が発生した場合。
	 */
	public void check() throws RequestException, SystemException;

	/**
	 * サービスコントローラを実行する。
	 *
	 * @exception SystemException サービスコントローラ実行時に例外が発生した場合。
	 * @exception ApplicationException サービスコントローラ実行時に例外が発生した場合。
	 */
	public ServiceResult service() throws SystemException, ApplicationException;
}
