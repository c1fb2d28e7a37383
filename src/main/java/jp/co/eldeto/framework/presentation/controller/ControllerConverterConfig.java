package jp.co.eldeto.framework.presentation.controller;

import java.util.Enumeration;

/**
 * コントローラ部コンポーネント生成インタフェースのパラメータ設定インタフェース.
 * <p>コンフィグレーション情報によるコントローラ部コンポーネント生成インターフェースの<br>
 * 設定を行う為のインタフェース.</p>
 */
public interface ControllerConverterConfig
{
	/**
	 * 設定名に対する値を取得するメソッド.
	 *
	 * @param name 設定名
	 * @return 設定名にに対する値
	 */
	public String getInitParameter( String name );

	/**
	 * 設定名の一覧を取得するメソッド.
	 *
	 * @return 設定一覧
	 */
	public Enumeration getInitParameterNames();

 }
