package jp.co.eldeto.framework.base.data;

/**
 * iSolutionのデータ接続システムにおいて、Connectorの基盤となるクラスである。<br>
 * Connectorリソースの取得やリソースの生存管理を行う。
 */
public abstract class DataConnector {
	
	/**
	 * Stays null until setDataPropertyHandler is called. Connectors that read settings, such as
	 * DBConnector, need it set before their first resource lookup.
	 */
	private DataPropertyHandler handler = null;
	
	/**
	 * {@link DataPropertyHandler}をセットする。
	 * 
	 * @param handler {@link DataPropertyHandler}のインスタンス。
	 */
	public void setDataPropertyHandler(DataPropertyHandler handler){
		this.handler = handler;
	}
	
	/**
	 * 現在セットされている {@link DataPropertyHandler} を取得する。
	 * 
	 * @return {@link DataPropertyHandler}のインスタンス。
	 */
	public DataPropertyHandler getDataPropertyHandler(){
		return this.handler;
	}
	
	/**
	 * リソースを取得する。<br>
	 * このメソッドの呼び出しにより、コネクションのキャッシュや生成が行われる。
	 * 
	 * @param resource リソース。
	 * @return 指定したリソースに紐付くコネクションのインスタンス。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 * @throws DataConnectException リソース取得に失敗した場合。
	 */
	protected abstract Object getResource(String key, String connect, String resource) throws DataPropertyException, DataConnectException;
	
	/**
	 * Connectorが管理するコネクションのコミットを行う。
	 * 
	 * @throws DataConnectException コネクションのコミットに失敗した場合。
	 */
	public abstract void commit() throws DataConnectException;
	
	/**
	 * Connectorが管理するコネクションのロールバックを行う。
	 * 
	 * @throws DataConnectException コネクションのロールバックに失敗した場合。
	 */
	public abstract void rollback() throws DataConnectException;
	
	/**
	 * Connectorが保持するリソースと、キャッシュしているコネクションを解放する。
	 * 
	 * @throws DataConnectException リソースの解放に失敗した場合。
	 */
	public abstract void release() throws DataConnectException;
}
