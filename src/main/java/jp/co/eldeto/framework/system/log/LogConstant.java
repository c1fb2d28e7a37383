package jp.co.eldeto.framework.system.log;

/**
 * ログ関係の定数定義インターフェース<BR>
 * <BR>
 * ログレベルを定義するインターフェース<br>
 * 
 * 
 */
public interface LogConstant {
	/** DEBUGレベルのログを出力したい場合に使用する定数変数<BR> */
	public final String LEVEL_DEBUG = "DEBUG";	     
	/** INFOレベルのログを出力したい場合に使用する定数変数<BR> */
	public final String LEVEL_INFO = "INFO";	     
	/** WARNNINGレベルのログを出力したい場合に使用する定数変数<BR> */
	public final String LEVEL_WARNNING = "WARNNING"; 
	/** ERRORレベルのログを出力したい場合に使用する定数変数<BR> */
	public final String LEVEL_ERROR = "ERROR";	     
}
