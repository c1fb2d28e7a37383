package jp.co.eldeto.framework.system.log;

/**
 * ログ出力のエージェント<BR>
 * <BR>
 * intra-martのログ機構、そのほかの出力機構に応じたログ出力を
 * 実行するエージェントのインターフェース
 * 
 * 
 */
public interface LogAgent {

	/**
	 * エージェントを初期化します<BR>
	 * 
	 * @param params エージェント初期化パラメータ
	 */
	public void init(LogAgentParam[] params);
	
	/**
	 * ログ出力します<BR>
	 * 
	 * @param category カテゴリ名
	 * @param level ログレベル
	 * @param message ログメッセージ
	 */
	public void sendMessage(String category, String level, String message);
	
	/**
	 * ログ出力します<BR>
	 * 
	 * @param category カテゴリ名
	 * @param level ログレベル
	 * @param message ログメッセージ
	 * @param detail 詳細(例外オブジェクトも可)
	 */		
	public void sendMessage(String category, String level, String message, Object detail);
}
