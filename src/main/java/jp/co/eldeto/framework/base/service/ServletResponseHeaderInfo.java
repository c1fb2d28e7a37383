package jp.co.eldeto.framework.base.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * レスポンスヘッダ情報クラス<BR>
 * キャッシュ時に呼び出された HttpServletResponse のメソッドとその引数を、呼び出された順に保持します。
 */
public class ServletResponseHeaderInfo implements Serializable {

	/** addDateHeader(String, long) */
	public static final String ADD_DATE_HEADER = "addDateHeader";
	/** addHeader(String, String) */
	public static final String ADD_HEADER = "addHeader";
	/** addIntHeader(String, int) */
	public static final String ADD_INT_HEADER = "addIntHeader";
	/** setContentLength(int) */
	public static final String SET_CONTENT_LENGTH = "setContentLength";
	/** setContentType(String) */
	public static final String SET_CONTENT_TYPE = "setContentType";
	/** setDateHeader(String, long) */
	public static final String SET_DATE_HEADER = "setDateHeader";
	/** setHeader(String, String) */
	public static final String SET_HEADER = "setHeader";
	/** setIntHeader(String, int) */
	public static final String SET_INT_HEADER = "setIntHeader";
	/** setLocale(Locale) */
	public static final String SET_LOCALE = "setLocale";
	/** setStatus(int) */
	public static final String SET_STATUS = "setStatus";
	/** setStatus(int, String) */
	public static final String SET_STATUS_2 = "setStatus2";
	/** reset() */
	public static final String RESET = "reset";
	/** resetBuffer() */
	public static final String RESET_BUFFER = "resetBuffer";

	/** メソッド ID */
	private String methodId;

	/** 引数(追加された順) */
	private List parameters = new ArrayList();

	/**
	 * コンストラクタ
	 * @param methodId メソッド ID
	 */
	public ServletResponseHeaderInfo(String methodId) {
		this.methodId = methodId;
	}

	/** @param value 文字列の引数 */
	public void addParameter(String value) {
		parameters.add(value);
	}

	/** @param value 整数の引数 */
	public void addParameter(int value) {
		parameters.add(Integer.valueOf(value));
	}

	/** @param value 長整数(日付)の引数 */
	public void addParameter(long value) {
		parameters.add(Long.valueOf(value));
	}

	/** @param value ロケールの引数 */
	public void addParameter(Locale value) {
		parameters.add(value);
	}

	/** @return メソッド ID */
	public String getMethdId() {
		return methodId;
	}

	/** @return 引数の配列(追加された順) */
	public Object[] getParameters() {
		return parameters.toArray();
	}
}
