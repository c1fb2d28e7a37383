package jp.co.eldeto.framework.base.data;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * 汎用すべきデータ接続制御Connectorのひな型である。<br>
 * Connectorリソースからコネクションを取得するメソッドを提供する。
 */
public abstract class DBConnector extends DataConnector {
	/**
	 * Cache of connections keyed by resource name. getResource only reads it, so a subclass's
	 * putResource must store what it creates here, or every call builds a new connection.
	 */
	protected Map resources = new HashMap();

	/**
	 * リソース名から、コネクションを取得する。
	 * 
	 * @param resource リソース名。
	 * @return 該当リソースに紐付いたコネクション。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 * @throws DataConnectException コネクション取得に失敗した場合。
	 */
	protected Object getResource(String key, String connect, String resource) throws DataPropertyException, DataConnectException {
		Object obj = resources.get(resource);
		if (obj == null){
			// A data property handler must be set first, because a null handler fails here on the
			// first lookup of an uncached resource.
			ResourceParam[] resourceInfo = this.getDataPropertyHandler().getResourceParams(resource);
			obj = putResource(resource, resourceInfo);
			
		}
		
		return obj;
	}

	/**
	 * リソース名をキーに、コネクションを生成する。<br>
	 * 
	 * @param resource リソース名。
	 * @param resourceInfo リソースの定義パラメータ。
	 * @return 該当リソースに紐付いたコネクション。
	 * @throws DataConnectException コネクション生成に失敗した場合。
	 */
	protected abstract Connection putResource(String resource, ResourceParam[] resourceInfo) throws DataConnectException;

	/**
	 * リソース名から、コネクションを取得する。
	 * 
	 * @param resource リソース名。
	 * @return 該当リソースに紐付いたコネクション。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 * @throws DataConnectException コネクション取得に失敗した場合。
	 */
	public Connection getConnection(String resource) throws DataPropertyException, DataConnectException {
		// Only the resource name selects the connection here, so key and connect are passed empty.
		return (Connection)this.getResource("", "", resource);
	}
	
	/**
	 * {@inheritDoc}<br>
	 * 
	 * <p>このクラスでは何も行わない。
	 */
	public void commit() throws DataConnectException {
	}
	
	/**
	 * {@inheritDoc}<br>
	 * 
	 * <p>このクラスでは何も行わない。
	 */
	public void rollback() throws DataConnectException {
	}
	
	/**
	 * {@inheritDoc}<br>
	 * 
	 * <p>このクラスでは何も行わない。
	 */
	public void release() throws DataConnectException {
	}
}
