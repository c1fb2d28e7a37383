package jp.co.eldeto.framework.system.property;

/**
 * プロパティハンドラ<BR>
 * PropertyManager が PropertyConfig の設定から生成し、初期化パラメータを渡して初期化します。
 */
public interface PropertyHandler {

	/**
	 * プロパティハンドラを初期化します<BR>
	 *
	 * @param params 初期化パラメータ
	 * @throws PropertyHandlerException 初期化に失敗しました。
	 */
	public void init(PropertyParam[] params) throws PropertyHandlerException;
}
