/*
 * Lazily creates one log agent for the process. The first call gets the "log" handler from
 * PropertyManager, creates the class that handler names, initialises it with the handler's
 * parameters and caches the manager. Every later call returns the same cached manager.
 */
package jp.co.eldeto.framework.system.log;

import jp.co.eldeto.framework.system.property.PropertyManager;

/**
 * ログマネージャ<BR>
 * PropertyConfig の log キーのハンドラ({@link LogPropertyHandler})が指定するログエージェントを
 * 一度だけ生成・初期化して保持します。
 */
public class LogManager {

	/** プロパティ設定ファイルのログキー */
	public static final String LOG_PROPERTY_HANDLER_KEY = "log";

	private static LogManager manager = null;

	private final LogAgent logAgent;

	private LogManager(LogAgent logAgent) {
		this.logAgent = logAgent;
	}

	/**
	 * ログマネージャを取得します。
	 * 設定からエージェントを生成できない場合は IllegalStateException を発行します。
	 * @return ログマネージャ
	 */
	public static synchronized LogManager getLogManager() {
		// If any step fails, the exception is wrapped in IllegalStateException and manager stays
		// null, so the next call tries the whole setup again.
		if (manager == null) {
			try {
				LogPropertyHandler handler = (LogPropertyHandler)PropertyManager.getPropertyManager().getPropertyHandler(LOG_PROPERTY_HANDLER_KEY);
				// The agent class is loaded by name and needs an accessible no-argument
				// constructor. A class that does not implement LogAgent fails the cast and is
				// reported through the same catch.
				LogAgent agent = (LogAgent)Class.forName(handler.getLogAgentName()).newInstance();
				agent.init(handler.getLogAgentParams());
				manager = new LogManager(agent);
			} catch (Exception e) {
				throw new IllegalStateException("failed to create log agent : " + e.getMessage(), e);
			}
		}
		return manager;
	}

	/**
	 * ログエージェントを取得します。
	 * @return 初期化済みのログエージェント
	 */
	public LogAgent getLogAgent() {
		return logAgent;
	}
}
