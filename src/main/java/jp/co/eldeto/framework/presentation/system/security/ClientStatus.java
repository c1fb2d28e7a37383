/*
 * Keeps the windows of one client in a map keyed by window name. getWindow returns the stored
 * window or creates and stores it on first use, and getWindowByToken finds the window whose
 * current token matches. Both methods lock on the instance, so concurrent requests from one
 * session do not corrupt the map.
 */
package jp.co.eldeto.framework.presentation.system.security;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * クライアント(セッション)ごとのウィンドウの一覧を保持するクラス
 * セッションの属性"jp.co.eldeto.framework.presentation.client"として保持される。
 */
public class ClientStatus implements Serializable {

	/** ウィンドウ名をキーとするウィンドウのマップ */
	private Map windows = new HashMap();

	/**
	 * 指定された名前のウィンドウを返します。存在しない場合は作成して返します。
	 * @param parent 利用しません(呼び出し元は常にnullを渡します)
	 * @param name ウィンドウ名
	 * @return ウィンドウ
	 */
	public synchronized Window getWindow(String parent, String name) {
		// A null name is a valid HashMap key, so it maps to a single window like any other name.
		Window window = (Window)windows.get(name);
		if (window == null) {
			window = new Window(name);
			windows.put(name, window);
		}
		return window;
	}

	/**
	 * 指定されたトークンを現在のトークンとして持つウィンドウを返します。
	 * @param token 画面トークン
	 * @return ウィンドウ。該当するウィンドウが無い場合はnull
	 */
	public synchronized Window getWindowByToken(String token) {
		if (token == null) return null;
		// A linear scan over all windows; if two windows hold the same token, the one returned
		// depends on HashMap iteration order.
		for (Iterator it = windows.values().iterator(); it.hasNext();) {
			Window window = (Window)it.next();
			if (token.equals(window.getToken())) {
				return window;
			}
		}
		return null;
	}
}
