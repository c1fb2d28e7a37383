/*
 * Hands out DbsConnection objects cached per connect name in the connections map, each wrapped
 * with a flag telling whether the connector owns it. getConnection and getResource create an entry
 * on first use through putResource, which opens a connection from DbManager and starts a
 * transaction unless it is a data source; if DbManager yields none, a connection already in use is
 * borrowed from Util and flagged. commit and rollback then act only on owned, non-data-source
 * connections, and release frees owned connections and empties the cache, so a later getConnection
 * opens new ones.
 */
package jp.co.eldeto.framework.base.data;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.foundation.database.DbManager;
import jp.co.eldeto.foundation.database.DbsConnection;
import jp.co.eldeto.system.ackwkfimpl.Util;

/**
 * iSolutionのDB接続Connector。<br>
 * 
 * <p>統合データベースに接続するためのConnectorリソースを提供する。<br>
 * Connectorリソースとして、WebDB社のコネクション({@link jp.co.eldeto.foundation.database.DbsConnection})を提供する。</p>
 */
public class IntramartDBConnector extends DataConnector {
	/** コネクションの接続状況を保持するクラスである。 */
	private class DbsConnectionInfo {
		/** DB コネクション */
		private DbsConnection connection = null;
		
		/** 外部リソースかどうか */
		private boolean used = false;
		
		/**
		 * コンストラクタ
		 * @param connection DBコネクション
		 * @param used 外部リソースかどうか
		 */
		public DbsConnectionInfo(DbsConnection connection, boolean used) {
			setConnection(connection);
			setUsed(used);
		}
		
		/**
		 * DB コネクションを返す。
		 * @return DB コネクション
		 */
		public DbsConnection getConnection() {
			return connection;
		}
		
		/**
		 * DB コネクション
		 * @param connection DB コネクション
		 */
		public void setConnection(DbsConnection connection) {
			this.connection = connection;
		}
		
		/**
		 * 外部リソースかどうかを返す。
		 * @return 外部リソースかどうか
		 */
		public boolean isUsed() {
			return used;
		}
		
		/**
		 * 外部リソースかどうか
		 * @param used 外部リソースかどうか
		 */
		public void setUsed(boolean used) {
			this.used = used;
		}
	}
	
	/** コネクションコレクション */
	protected Map connections = new HashMap();
	
	/**
	 * {@inheritDoc}<br>
	 */
	public void commit() throws DataConnectException {
		// Only the last failure is kept: the loop goes on, so every owned connection gets a commit
		// attempt before the exception is thrown.
		DataConnectException exception = null;
		boolean isDataSource = false;
		
		if(connections != null){
			Iterator connectionsIterator = connections.values().iterator();
			while(connectionsIterator.hasNext()){
				DbsConnectionInfo connectionInfo = (DbsConnectionInfo) connectionsIterator.next();
				// 外部提供されたリソースは制御しない
				if(connectionInfo.isUsed())
					continue;
				
				DbsConnection connection = connectionInfo.getConnection();
				try {
					// A failure here stops the loop at once, unlike a commit failure, so
					// connections later in the iteration are not committed.
					isDataSource = connection.isDataSource();
				} catch (SQLException e) {
					throw new DataConnectException(e.getMessage(), e);
				}
				
				// Data source connections are skipped; putResource never started a transaction on
				// them either.
				if(!isDataSource){
					try {
						connection.commit();
					} catch (Exception e){
						String message = null;
						try{
							// If the bundle or key is missing, the message stays null and the
							// exception is still built with the cause.
							message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.data.i18n").getString("Common.FailedToCommit");
						}catch(MissingResourceException mre){
						}
						// コミット失敗時はメッセージと原因を例外に設定する
						exception = new DataConnectException(message, e);
					}
				}
			}
		}
		
		// Example: with three owned connections where the first and third fail to commit, all
		// three are tried and the exception from the third, in map iteration order, is thrown.
		if(exception != null)
			throw exception;
	}
	
	/**
	 * {@inheritDoc}<br>
	 */
	public void rollback() throws DataConnectException {
		// Works like commit: every owned non-data-source connection is rolled back and the last
		// failure is rethrown after the loop.
		DataConnectException exception = null;
		boolean isDataSource = false;
		
		if(connections != null){
			Iterator connectionsIterator = connections.values().iterator();
			while(connectionsIterator.hasNext()){
				DbsConnectionInfo connectionInfo = (DbsConnectionInfo) connectionsIterator.next();
				// 外部提供されたリソースは制御しない
				if(connectionInfo.isUsed())
					continue;
				
				DbsConnection connection = connectionInfo.getConnection();
				try {
					isDataSource = connection.isDataSource();
				} catch (SQLException e) {
					// As in commit, a failing isDataSource check aborts the remaining rollbacks.
					throw new DataConnectException(e.getMessage(), e);
				}
				
				if(!isDataSource){
					try {
						connection.rollback();
					} catch (Exception e){
						String message = null;
						try{
							message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.data.i18n").getString("Common.FailedToRollBack");
						}catch(MissingResourceException mre){
						}
						// ロールバック失敗時はメッセージと原因を例外に設定する
						exception = new DataConnectException(message, e);
					}
				}
			}
		}
		
		if(exception != null)
			throw exception;
	}
	
	/**
	 * {@inheritDoc}<br>
	 */
	public void release() throws DataConnectException {
		DataConnectException exception = null;
		
		if(connections != null){
			Iterator connectionsIterator = connections.keySet().iterator();
			while(connectionsIterator.hasNext()){
				String key = (String) connectionsIterator.next();
				// Borrowed connections are never released here; they only leave the cache through
				// the clear below.
				DbsConnectionInfo connectionInfo = (DbsConnectionInfo) connections.get(key);
				
				// 外部提供されたリソースは制御しない
				if(connectionInfo.isUsed())
					continue;
					
				DbsConnection connection = connectionInfo.getConnection();
				try {
					connection.release();
				} catch (Exception e){
					String message = null;
					try{
						message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.data.i18n").getString("Common.FailedToReleaseResource");
					}catch(MissingResourceException mre){
					}
					// リソース破棄失敗時はメッセージと原因を例外に設定する
					exception = new DataConnectException(message, e);
				}
			}
		}
		// The cache is emptied even when a release failed, so later calls never get back a
		// connection that was just released.
		connections.clear();
		
		if(exception != null)
			throw exception;
	}
	
	/**
	 * リソースを生成し、接続先定義名をキーにキャッシュする。<br>
	 * このConnectorでは、WebDB社のコネクション({@link DbsConnection})を生成する。<br>
	 * 
	 * @param connect 接続先定義名。
	 * @return 指定した接続先に紐付くコネクションの接続状況。
	 * @throws DataConnectException リソース取得に失敗した場合。
	 */
	private DbsConnectionInfo putResource(String connect) throws DataConnectException {
		DbsConnection connection = null;
		DbsConnectionInfo connectionInfo = null;
		boolean isDataSource = false;
		boolean isUsed = false;

		// A new DbManager is built for each call; a null connection from it is handled below
		// rather than treated as an error.
		DbManager manager = new DbManager(connect);
		try {
			connection = manager.getConnection();
		} catch (SQLException e) {
			throw new DataConnectException(e.getMessage(), e);
		}
		
		if(connection == null){
			// 取得できなければ使用中のコネクションを外部リソースとして利用する
			connection = Util.getUsingConnection(connect);
			// The flag keeps commit, rollback and release away from a connection taken from Util
			// instead of from DbManager.
			isUsed = true;
		} else {
			// データソースでなければトランザクションを開始する
			try {
				isDataSource = connection.isDataSource();
			} catch (SQLException e) {
				// The connection is not cached yet, so release could never free it: free it here.
				releaseQuietly(connection);
				throw new DataConnectException(e.getMessage(), e);
			}
			
			if(!isDataSource){
				try {
					connection.transaction();
				} catch (SQLException e) {
					releaseQuietly(connection);
					throw new DataConnectException(e.getMessage(), e);
				}
			}
		}
		
		connectionInfo = new DbsConnectionInfo(connection, isUsed);
		// Keyed by connect, so later calls with the same name reuse this entry; a borrowed
		// connection is cached as well, so Util is asked only once per name.
		connections.put(connect, connectionInfo);
		return connectionInfo;
	}
	
	/**
	 * 新しく取得したがキャッシュしていないコネクションを破棄する。破棄の失敗は元の例外を優先して無視する。
	 */
	private static void releaseQuietly(DbsConnection connection) {
		// Only SQLException is swallowed; the caller then throws its own DataConnectException with
		// the first failure.
		try {
			connection.release();
		} catch (SQLException e) {
		}
	}
	
	/**
	 * {@inheritDoc}<br>
	 */
	protected Object getResource(String key, String connect, String resource) throws DataPropertyException, DataConnectException {
		
		// Only connect selects the entry; key and resource are ignored. Example: calling
		// getConnection("db1") twice returns the same DbsConnection, created on the first call.
		Object obj = connections.get(connect);
		if (obj == null){
			obj = putResource(connect);
		}
		return ((DbsConnectionInfo)obj).getConnection();
	}
	
	/**
	 * コネクションを取得する。
	 * 
	 * @param connect 接続定義名。
	 * @return 接続定義名に紐付くコネクション
	 * @throws DataPropertyException データ接続設定ファイルの読み込みに失敗した場合
	 * @throws DataConnectException コネクションの取得に失敗した場合
	 */
	public DbsConnection getConnection(String connect) throws DataPropertyException, DataConnectException {
		// Empty key and resource are passed because getResource looks only at connect.
		return (DbsConnection)this.getResource("", connect, "");
	}
}
