/*
 * Holds the state of one client window: its fixed name, its current screen token, and the
 * application, flow and page it shows. ClientStatus creates windows by name and finds them by
 * token.
 */
package jp.co.eldeto.framework.presentation.system.security;

import java.io.Serializable;

/**
 * クライアントの一つのウィンドウの状態(現在の画面トークンと表示中の画面)を保持するクラス
 */
public class Window implements Serializable {

	private String name = null;
	/**
	 * Null until setToken is called, so getWindowByToken never matches a newly created window.
	 */
	private String token = null;
	private String application = null;
	private String flow = null;
	private String page = null;

	/**
	 * コンストラクタ
	 * @param name ウィンドウ名
	 */
	public Window(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
