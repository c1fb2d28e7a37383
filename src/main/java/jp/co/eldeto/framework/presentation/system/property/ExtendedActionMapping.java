/*
 * Extends the action mapping definition with verify(), which throws when the definition fails its
 * checks.
 */
package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.property.ActionMapping;

/**
 * アクションマッピング定義(拡張).
 */
public interface ExtendedActionMapping extends ActionMapping {
	public void verify() throws PresentationPropertyVerifyException ;
}
