package jp.co.eldeto.framework.system.log;

import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * LogAgentの初期化パラメータを保持するクラス<BR>
 * 
 */
public class LogAgentParam extends PropertyParam {

}
