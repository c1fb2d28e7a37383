package jp.co.eldeto.framework.system.log;

import jp.co.eldeto.framework.system.property.PropertyHandler;

/**
 * ログプロパティハンドラ<BR>
 * <BR>
 * 
 * 
 */
public interface LogPropertyHandler extends PropertyHandler {
 
	/**
	 * ログエージェント名を取得します<BR>
	 * 
	 * @return ログエージェント名
	 */
	public String getLogAgentName() throws LogPropertyException;

	/**
	 * ログエージェントパラメータを取得します<BR>
	 * 
	 * @return ログエージェントパラメータ
	 */
	public LogAgentParam[] getLogAgentParams() throws LogPropertyException;
}
