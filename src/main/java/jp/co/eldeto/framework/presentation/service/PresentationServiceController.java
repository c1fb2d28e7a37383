package jp.co.eldeto.framework.presentation.service;

import jp.co.eldeto.framework.base.service.ServiceControllerAdapter;
import jp.co.eldeto.framework.presentation.PresentationServlet;
import jp.co.eldeto.framework.presentation.RequestInfo;

/**
 * プレゼンテーションサービスコントローラーを表します。
 *
 *
 */
public class PresentationServiceController extends ServiceControllerAdapter {
	/**
	 * Returns the requestInfo
	 *
	 * @return RequestInfo
	 */
	public RequestInfo getRequestInfo() {
		// Reads the request info by the servlet's attribute key; anything of another type stored there
		// makes the cast throw.
		return (RequestInfo)getRequest().getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
	}

	public PresentationServiceController() {
		super();
	}
}
