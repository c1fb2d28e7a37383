/*
 * Provides the presentation manager. The constructor looks up the "presentation" property handler
 * through the global PropertyManager and keeps it for getPresentationPropertyHandler. The other
 * methods issue tokens and take or release named locks per session. Setup failures and the
 * IOExceptions from Identifier and Lock are rethrown as PresentationManagerException with the
 * cause attached. lockSession and unlockSession keep no state between calls and share only the
 * lock-ID rule, so each unlock must be given the same session ID as its lock.
 */
package jp.co.eldeto.framework.presentation.system;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.foundation.service.client.information.Identifier;
import jp.co.eldeto.foundation.service.client.information.Lock;
import jp.co.eldeto.framework.presentation.PresentationManager;
import jp.co.eldeto.framework.presentation.PresentationManagerException;
import jp.co.eldeto.framework.presentation.PresentationPropertyHandler;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyManager;
import jp.co.eldeto.framework.system.property.PropertyManagerException;

/**
 * プレゼンテーションマネージャの実装クラス。
 *
 *
 */
public class PresentationManagerImpl extends PresentationManager {
	/**
	 * プレゼンテーションプロパティハンドラを取得するためのプロパティマネージャのキーです。
	 */
	public static final String LABYRINTH_PROPERTY_HANDLER_KEY = "presentation";

	/**
	 * The session ID is appended with no separator, so session "abc" is locked under an ID ending
	 * in "sessionabc".
	 */
	private static final String LOCK_ID_PREFIX = "jp.co.eldeto.framework.presentation.system.PresentationManagerImpl.session";

	private PresentationPropertyHandler handler = null;

	private Map applications = Collections.synchronizedMap(new HashMap());

	/**
	 * コンストラクタ
	 *
	 * @throws PresentationManagerException プロパティマネージャまたはプロパティハンドラの取得に失敗した場合に発生。
	 */
	public PresentationManagerImpl() throws PresentationManagerException {
		PropertyManager propertyManager = null;
		try {
			propertyManager = PropertyManager.getPropertyManager();
		} catch (PropertyManagerException e) {
			String message = null;
			try {
				// If the bundle or key is missing, that exception is swallowed and message stays
				// null, so the PresentationManagerException below is still thrown, just with a
				// null message.
				ResourceBundle bundle = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n");
				message = bundle.getString("ServiceManager.FailedToGetPropertyManager");
			} catch(MissingResourceException ex) {}
			throw new PresentationManagerException(message, e);
		}
		try {
			// Because of the cast, a handler registered under this key that is not a
			// PresentationPropertyHandler fails with ClassCastException instead of the wrapped
			// exception.
			handler = (PresentationPropertyHandler)propertyManager.getPropertyHandler(LABYRINTH_PROPERTY_HANDLER_KEY);
		} catch (PropertyHandlerException e) {
			String message = null;
			try {
				ResourceBundle bundle = ResourceBundle.getBundle("jp.co.eldeto.framework.presentation.system.i18n");
				message = bundle.getString("PresentationManagerImpl.FailedToGetPresentationPropertyHandler");
			} catch(MissingResourceException ex) {}
			// StringBuffer appends a null message as the text "null", so a missing bundle entry
			// yields "null : presentation".
			throw new PresentationManagerException((new StringBuffer()).append(message).append(" : ").append(LABYRINTH_PROPERTY_HANDLER_KEY).toString(), e);
		}
	}

	/**
	 * プレゼンテーションプロパティハンドラを戻します。
	 *
	 * @return PresentationPropertyHandler
	 */
	public PresentationPropertyHandler getPresentationPropertyHandler() {
		return handler;
	}

	/**
	 * 一意なトークンを生成します。
	 *
	 * @return 一意なトークン
	 */
	public String createToken() throws PresentationManagerException {
		try {
			return (new Identifier()).get();
		} catch(java.io.IOException e) {
			throw new PresentationManagerException(e.getMessage(), e);
		}
	}

	/**
	 * 指定されたセッションをロックします。セッションロックID("jp.co.eldeto.framework.presentation.system.PresentationManagerImpl.session" + セッションID文字列)でロックします。
	 *
	 * @param id セッション文字列
	 * @throws PresentationManagerException ロック処理に失敗した場合に発生。
	 */
	public void lockSession(String id) throws PresentationManagerException {
		String lockID = null;
		Lock lock = null;
		// A null id is appended as the text "null", giving a lock ID ending in "sessionnull"
		// instead of raising an error.
		lockID = (new StringBuffer(LOCK_ID_PREFIX)).append(id).toString();
		lock = new Lock(lockID);
		try {
			lock.begin();
		} catch(java.io.IOException e) {
			throw new PresentationManagerException(e.getMessage(), e);
		}
	}

	/**
	 * 指定されたセッションをアンロックします。セッションロックID("jp.co.eldeto.framework.presentation.system.PresentationManagerImpl.session" + セッションID文字列)のロックを解除します。
	 *
	 * @param id セッション文字列
	 * @throws PresentationManagerException アンロック処理に失敗した場合に発生。
	 */
	public void unlockSession(String id) throws PresentationManagerException {
		String lockID = null;
		Lock lock = null;
		// A new Lock is built from the same prefix-plus-id string as in lockSession, since no Lock
		// object is kept from the earlier call.
		lockID = (new StringBuffer(LOCK_ID_PREFIX)).append(id).toString();
		lock = new Lock(lockID);
		try {
			lock.end();
		} catch(java.io.IOException e) {
			throw new PresentationManagerException(e.getMessage(), e);
		}
	}
}
