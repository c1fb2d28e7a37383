/*
 * Returns NetworkFile instances for terminal file paths by delegating to the file server connector
 * passed to setConnectInfo. That call must come before getNetworkFile, because the connector
 * starts out null. Failures are rewrapped at both steps: a wrong connector type becomes a
 * DataConnectException, and any error while fetching becomes a DataConnectorException.
 */
package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.foundation.service.client.file.NetworkFile;

/**
 * iSolutionのファイルサーバアクセスDAO。
 * 
 * <p>
 * iSolutionのファイルサーバへのアクセスを可能にするDAOである。<br>
 * 指定したサーバ上の端末のファイルパスをキーとして、ファイルサーバ内のNetworkFileを返す。
 * </p>
 */
public class IntramartFileServerDAO implements DAO {

	private IntramartFileServerConnector connector;
	
	public IntramartFileServerDAO(){
		// With no connector set, getNetworkFile fails with a NullPointerException, which is then
		// wrapped as a DataConnectorException.
		setIntramartFileServerConnector(null);
	}
	
	/**
	 * @param connector 設定する connector。
	 */
	private void setIntramartFileServerConnector(IntramartFileServerConnector connector) {
		this.connector = connector;
	}
	
	/**
	 * @return Connectorを返す。
	 */
	private IntramartFileServerConnector getIntramartFileServerConnector(){
		return this.connector;
	}
	
	/**
	 * (非 Javadoc)
	 * @see jp.co.eldeto.framework.base.data.DAO#setConnectInfo(
	 * 										jp.co.eldeto.framework.base.data.DataConnector,
	 * 										java.lang.String,
	 * 										java.lang.String,
	 * 										java.lang.String)
	 */
	public void setConnectInfo(DataConnector connector, String resource, String key, String connect) throws DataConnectException {
		try{
			// A connector of another type makes the cast throw ClassCastException; resource, key
			// and connect are ignored.
			setIntramartFileServerConnector((IntramartFileServerConnector)connector);
		} catch (Exception e){
			throw new DataConnectException(e.getMessage(), e);
		}
	}
	
	/**
	 * 端末上のパスからNetworkFileのインスタンスを取得する。
	 * 
	 * @param path 端末上のファイルパス。
	 * @return 指定したパスに紐づくNetworkFile。
	 * @throws DataConnectorException NetworkFileの取得に失敗した場合。
	 */
	protected NetworkFile getNetworkFile(String path) throws DataConnectorException {
		try{
			// Any exception, including one from a missing connector, becomes a
			// DataConnectorException with the same message.
			return getIntramartFileServerConnector().getNetworkFile(path);
		} catch (Exception e){
			throw new DataConnectorException(e.getMessage(),e);
		}
	}
}
