package jp.co.eldeto.framework.base.data;

/**
 * {@link DAO DAOインターフェイス}を簡易的に実装するための機能を持つクラスである。
 * 
 * <p>コネクションの設定などを必要としないDAOに使用する。</p>
 */
public class DAOAdapter implements DAO {

	/* (非 Javadoc)
	 * @see jp.co.eldeto.framework.base.data.DAO#setConnectInfo(
	 * 		jp.co.eldeto.framework.base.data.DataConnector, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void setConnectInfo(DataConnector connector, String resource, String key, String connect)
		throws DataConnectException {
	}
}
