/*
 * Keeps the connector and connect name given by setConnectInfo and asks that connector for its
 * DbsConnection on first use, reusing it afterwards.
 */
package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.foundation.database.DbsConnection;

/**
 * iSolutionのDB接続DAO。
 */
public class IntramartDBDAO implements DAO {
	private String connect = null;
	private IntramartDBConnector connector = null;
	private DbsConnection connection = null;
	
	/**
	 * (非 Javadoc)
	 * @see jp.co.eldeto.framework.base.data.DAO#setConnectInfo(
	 * 											jp.co.eldeto.framework.base.data.DataConnector,
	 * 											java.lang.String,
	 * 											java.lang.String,
	 * 											java.lang.String)
	 */
	public void setConnectInfo(DataConnector connector,
			String resource,
			String key,
			String connect) throws DataConnectException{
		// Any other connector type makes this cast throw ClassCastException; resource and key are
		// ignored.
		this.connector = (IntramartDBConnector) connector;
		this.connect = connect;
	}
	
	/**
	 * データベースコネクションを得る。
	 * 
	 * @return データベースコネクション
	 * @throws DataConnectException データベースコネクションの取得に失敗した場合。
	 * @throws DataPropertyException 設定情報の取得に失敗した場合。
	 */
	public DbsConnection getConnection() throws DataConnectException, DataPropertyException {
		// Cached per DAO and never reset by setConnectInfo, so a new connect name has no effect
		// after the first fetch.
		if (connection == null){
			connection = connector.getConnection(connect);
		}
		return connection;
	}
}
