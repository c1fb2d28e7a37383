package jp.co.eldeto.framework.presentation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.presentation.controller.ControllerObject;
import jp.co.eldeto.framework.presentation.view.ViewObject;

/**
 * リクエスト情報、レスポンス情報の詳細を保持するインターフェース.
 */
public interface RequestInfo
{
	/** スタートリクエストを識別する定數. */
	final String START_ID  = "start";
	/** アクションリクエストを識別する定數. */
	final String ACTION_ID = "action";

	/**
	 * リクエスト情報を保持するオブジェクトを取得するメソッド.
	 * @return リクエストオブジェクト
	 */
	public HttpServletRequest getRequest();

	/**
	 * レスポンス情報を保持するオブジェクトを取得するメソッド.
	 * @return レスポンスオブジェクト
	 */
	public HttpServletResponse getResponse();

	/**
	 * コントローラコンポーネントの情報を保持するオブジェクトを取得するメソッド.
	 * @return コントローラコンポーネント
	 */
	public ControllerObject getControllerObject();

	/**
	 * ビューコンポーネントの情報を保持するオブジェクトを取得するメソッド.
	 * @return ビューコンポーネント
	 */
	public ViewObject getViewObject();

	/**
	 * 処理結果の情報を保持するオブジェクトを取得するメソッド.
	 * @return 処理結果
	 */
	public ServiceResult getResult();

	/**
	 * リクエスト処理で発生した例外を保持するオブジェクトを取得するメソッド.
	 * @return 例外
	 */
	public Throwable getThrowable();
}
