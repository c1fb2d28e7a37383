package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.StartPointForward;

/**
 * {@link StartPointForward StartPointForward} の拡張インターフェースである.
 */
public interface ExtendedStartPointForward extends StartPointForward {

	/**
	 * インスタンスを検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;
	
}
