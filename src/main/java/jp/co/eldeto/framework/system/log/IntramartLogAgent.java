/*
 * Sends log messages to the platform's Report writers, choosing the writer by level and category.
 * Messages at ERROR level go to a database reporter when init mapped their category to "DB", and
 * to the error log otherwise; every other level goes to the system log. init fills the category
 * map that categoryIsDB reads, so before init runs every error goes to the error log.
 * createMessage adds the level prefix to each message, and the four-argument overload also
 * attaches a detail: the exception itself, or text taken from the detail object.
 */
package jp.co.eldeto.framework.system.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import jp.co.eldeto.system.Report;
import jp.co.eldeto.system.log.ReportRecord;

/**
 * インターマートのログエージェント<BR>
 * 
 */
public class IntramartLogAgent implements LogAgent {

	/** ログ種別設定値<BR> */
	public static final String TYPE_DB = "DB";

	/** カテゴリ名とログ種別のマッピング用を格納するMap<BR> */
	private Map categories = null;
	
	/**
	 * コンストラクタ<BR>
	 */
	public IntramartLogAgent() {
		// The map starts empty, so categoryIsDB returns false for every category until init adds
		// entries.
		categories = new HashMap();
	}
	
	/**
	 * エージェントを初期化します<BR>
	 * 初期化のパラメータでは、カテゴリ名とログ種別をマッピングしています。<BR>
	 * 
	 * @param params エージェント初期化パラメータ(パラメータ名=カテゴリ,パラメータ値=ログ種別)
	 */
	public void init(LogAgentParam[] params){
		if ( params != null) {
			for( int i=0; i< params.length; i++ ){
				// A null array leaves the map as it is, and a repeated name keeps the later value
				// because put replaces it. Calling init again adds to the existing entries rather
				// than clearing them.
				this.categories.put(params[i].getName(), params[i].getValue());
			}
		}
	}
	
	/**
	 * ログのメッセージを送信します<BR>
	 * <BR>
	 * @param category カテゴリ名
	 * @param level ログレベル
	 * @param message ログメッセージ
	 */
	public void sendMessage(String category, String level, String message){
		// Levels are matched as exact strings, so only "ERROR" takes this branch; DEBUG, INFO,
		// WARNNING and any other value go to the system log.
		if (level.equals(LogConstant.LEVEL_ERROR) ){
			if (this.categoryIsDB(category)){
				Report.createReporter(Report.LOG_DATABASE).writeError(this.createMessage(level,message));
			}else{
				Report.error.write(this.createMessage(level,message));
			}
		}else{
		    Report.system.write(this.createMessage(level,message));
		}
		return;
	}
	
	/**
	 * ログのメッセージを詳細情報と共に送信します<BR>
	 * <BR>
	 * @param category カテゴリ名
	 * @param level ログレベル
	 * @param message ログメッセージ
	 * @param detail 詳細(例外も可能)
	 */
	public void sendMessage(String category, String level, String message, Object detail){
	    Throwable e = null;
	    String detailString = null;
	    // A detail that is not a Throwable, including null, leaves e null and is handled as plain
	    // text below.
	    if (detail instanceof Throwable ){
	        e = (Throwable)detail;
	    }
	    
	    if (e != null ){
			StringWriter writer = new StringWriter();
			// The stack trace is captured as text, but the error branch passes the exception
			// itself; this text is used only by the non-error branch.
			e.printStackTrace(new PrintWriter(writer));
			detailString = new String(writer.getBuffer());
	    } else if (detail != null) {
	        detailString = detail.toString();
	    }
	    if (level.equals(LogConstant.LEVEL_ERROR) ){

			// An exception takes precedence, then a non-null detail string, then the bare message.
			if (e != null ){
				if (this.categoryIsDB(category)){  
					Report.createReporter(Report.LOG_DATABASE).writeError(this.createMessage(level,message),e);
				}else{
					Report.error.write(this.createMessage(level,message),e); 
				}
			}else if ( detailString != null ){
				if (this.categoryIsDB(category)){  
					Report.createReporter(Report.LOG_DATABASE).writeError(this.createMessage(level,message),new ReportRecord(detailString));
				}else{
					Report.error.write(this.createMessage(level,message),new ReportRecord(detailString));
				}
			}else{
				if (this.categoryIsDB(category)){ 
					Report.createReporter(Report.LOG_DATABASE).writeError(this.createMessage(level,message));
				}else{
					Report.error.write(this.createMessage(level,message));
				}
			}
	    }else{
            // Non-error levels always use writeDetail, even when detail was null and detailString
            // is therefore null.
            Report.system.writeDetail(this.createMessage(level,message), new ReportRecord(detailString));
	    }
		return;
	}
	
    /**
     * ログのカテゴリ名からそのログがDBに出力されるべきものかどうかをチェックします<BR>
     * <BR>
     * @param category カテゴリ名
     * @return DBへの出力の場合はtrue、それ以外の場合はfalse
     */
    private boolean categoryIsDB(String category){

        String type = null;
		// A null category returns false without a map lookup.
		if ( category == null ) {
			return false;
		}
        
		type = (String)this.categories.get(category);
		if (type == null) {
			return false;
		}
		                           
		// The comparison is exact and case-sensitive, so a category mapped to "db" is not routed
		// to the database.
		return 	type.equals(this.TYPE_DB);
    }
    
    /**
     * メッセージをintra-mart用のログ際に合わせた文字列に整形します<BR>
     * <BR>
     * @param level ログレベル
     * @param message メッセージ
     * @return フォーマットされたメッセージ
     */
    private String createMessage(String level, String message){
        // For example, level "ERROR" and message "failed" give "[ERROR]failed", with no space
        // after the bracket.
        return new StringBuffer().append("[").append(level).append("]").append(message).toString();
    }
}
