package jp.co.eldeto.framework.system.message;

import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * MessageManagerの初期化パラメータを保持するクラス<BR>
 * <BR>
 *
 */
public class MessagePropertyParam extends PropertyParam {

}
