package jp.co.eldeto.framework.base.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.eldeto.foundation.service.client.file.NetworkFile;

/**
 * iSolutionファイルサーバへの接続Connector。<br>
 * 
 * <p>ファイルサーバ上の端末にあるファイルへアクセスするためのNetworkFileのリソースを提供する。</p>
 */
public class IntramartFileServerConnector extends DataConnector {
	/**
	 * Cache of NetworkFile instances keyed by file path on the terminal. Each call on the map is
	 * synchronized on the map itself, so reads, puts and clear may come from any thread.
	 */
	protected Map resources = Collections.synchronizedMap(new HashMap());
	
	/**
	 * リソースを取得する。<br>
	 * このConnectorでは常に{@code null}を返す。
	 * 
	 * @param resource リソース。
	 * @return 常に{@code null}。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 * @throws DataConnectException リソース取得に失敗した場合。
	 */
	protected Object getResource(String key, String connect, String resource) throws DataPropertyException, DataConnectException{
		// Files are only given out through getNetworkFile, never through this method.
		return null;
	}
	
	/**
	 * 端末上のファイルパスをキーとして、NetworkFileをキャッシュするMethod。
	 * 
	 * @param path 端末上のファイルパス。
	 * @param networkfile NetworkFileのインスタンス
	 */
	private void putNetworkFile(String path, NetworkFile networkfile){
		resources.put(path, networkfile);
	}
	
	/**
	 * 端末上のパスからNetworkFileのインスタンスを取得する。
	 * 
	 * @param path 端末上のファイルパス。
	 * @return 指定したパスに紐付くNetworkFileのインスタンス。
	 */
	public NetworkFile getNetworkFile(String path){
		NetworkFile result = null;
		result = (NetworkFile)resources.get(path);
		// The first read takes only the map's own lock. The second read under this connector's lock
		// keeps two threads from each creating a NetworkFile for the same path.
		if (result == null){
			synchronized(this){
				result = (NetworkFile)resources.get(path);
				if (result == null){
					result = new NetworkFile(path);
					putNetworkFile(path, result);
				}
			}
		}
		return result;
	}
	
	/**
	 * (非 Javadoc)
	 * @see jp.co.eldeto.framework.base.data.DataConnector#commit()
	 */
	public void commit() throws DataConnectException {
		// commitは何もしない。
	}
	
	/**
	 * (非 Javadoc)
	 * @see jp.co.eldeto.framework.base.data.DataConnector#rollback()
	 */
	public void rollback() throws DataConnectException {
		// rollbackは何もしない。
	}
	
	/**
	 * (非 Javadoc)
	 * @see jp.co.eldeto.framework.base.data.DataConnector#release()
	 */
	public void release() throws DataConnectException {
		
		// After clearing, the next getNetworkFile call for a path creates a new instance.
		try {
			// キャッシュしているNetworkFileのインスタンスを破棄する
			resources.clear();
		} catch (Exception e) {
			throw new DataConnectException(e.getMessage(), e);
		}
	}
}
