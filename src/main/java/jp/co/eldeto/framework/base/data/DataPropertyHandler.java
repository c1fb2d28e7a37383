package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.framework.system.property.PropertyHandler;

/**
 * データ接続設定ファイルを解析し、その設定情報をデータ接続の各クラスに提供するクラス。<br>
 */
public interface DataPropertyHandler extends PropertyHandler{

	/**
	 * 動的接続で動作するかどうかを判定する。
	 * 
	 * @return 動的モードで動作する場合、{@code true}
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 */
	public boolean isDynamic() throws DataPropertyException;
	
	/**
	 * 対応するDAO名を取得する。
	 * 
	 * @param resource リソース名。
	 * @param dynamicKey 動的接続のためのキー。
	 * @param connect 接続先定義名。
	 * @return DAO名。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 */
	public String getDAOName(String resource, String dynamicKey, String connect) throws DataPropertyException;
	
	/**
	 * 対応するConnector名を取得する。
	 * 
	 * @param dao DAO名。
	 * @param dynamicKey 動的接続のためのキー。
	 * @param connect 接続先定義名。
	 * @return Connector名。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 */
	public String getConnectorName(String dao, String dynamicKey, String connect) throws DataPropertyException;
	
	/**
	 * Connector名からConnectorクラスの完全修飾クラス名を取得する。
	 * 
	 * @param connector Connector名。
	 * @return Connectorクラスの完全修飾クラス名。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 */
	public String getConnectorClassName(String connector) throws DataPropertyException;

	/**
	 * Connector名からConnectorが制御するConnectorリソースのリソース名を取得する。
	 * 
	 * @param connector Connector名。
	 * @return Connectorが制御するConnectorリソースのリソース名。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 */
	public String getConnectorResource(String connector) throws DataPropertyException;

	/**
	 * Connectorリソースの定義パラメータを取得する。
	 * 
	 * @param resource Connectorリソース名。
	 * @return Connectorリソースの定義パラメータ配列。
	 * @throws DataPropertyException データ接続設定ファイルの設定を取得できなかった場合。
	 */
	public ResourceParam[] getResourceParams(String resource) throws DataPropertyException;
}
