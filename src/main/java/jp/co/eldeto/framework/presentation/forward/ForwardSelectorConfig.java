package jp.co.eldeto.framework.presentation.forward;

import java.util.Enumeration;

/**
 * {@link jp.co.eldeto.framework.presentation.forward.ForwardSelector} の設定を表します。
 *
 */
public interface ForwardSelectorConfig {
	/**
	 * 指定された名前のパラメータの値を返します。
	 *
	 * @param name パラメータ名
	 * @return パラメータ値
	 */
	String getInitParameter(String name);

	/**
	 * パラメータ名の列挙を返します。
	 *
	 * @return パラメータ名の Enumeration。
	 * @see java.util.Enumeration
	 */
	Enumeration getInitParameterNames();
}
