package jp.co.eldeto.framework.presentation.view;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * サービス実行結果をViewObjectに変換するクラス
 * An implementation of this interface must provide a public method: "void init(ViewConverterConfig)."
 */
public interface ViewConverter {
	/**
	 * 設定値からコンバーターを初期化する。
	 * @param config ビューコンバーター設定クラス
	 * @see ViewConverterConfig
	 */
	public void init(ViewConverterConfig config) throws ViewConverterException ;
	
	/**
	 * 開放処理
	 */
	public void destroy() ;
	
	/**
	 * サービス応答に従ってViewオブジェクトを生成する。
	 * @param info リクエスト情報
	 * @see RequestInfo
	 * @return 変換したViewオブジェクト
	 */
	public ViewObject convert(RequestInfo info) throws SystemException, ApplicationException ;
}
