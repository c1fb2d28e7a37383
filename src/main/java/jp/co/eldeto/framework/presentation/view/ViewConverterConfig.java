package jp.co.eldeto.framework.presentation.view;

import java.util.Enumeration;

/** ビューコンバーターのコンフィグインタフェース */
public interface ViewConverterConfig {
	/**
	 * 設定されている値の取得
	 * @param key 属性名
	 * @return 属性値
	 */
	public String getInitParameter(String key) ;
	
	/**
	 * 設定されている属性名一覧の取得
	 * @return 属性名のEnumeration
	 */
	public Enumeration getInitParameterNames() ;
}
