package jp.co.eldeto.framework.base.data;

/**
 * iSolutionのデータ接続システムにおいて、DAOが有するインターフェイスである。
 */
public interface DAO {
	/**
	 * Connectorから、DAOが使用するコネクションを設定する。
	 * 
	 * @param connector 結合されるConnector。
	 * @param resource Connectorのリソース名。
	 * @param key DAOの識別キーとなる文字列。
	 * @param connect 接続先定義名。
	 * @throws DataConnectException コネクション結合に失敗した場合。
	 */
	public void setConnectInfo(DataConnector connector, String resource, String key, String connect)
																						throws DataConnectException;
}
