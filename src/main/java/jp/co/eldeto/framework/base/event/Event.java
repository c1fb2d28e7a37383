package jp.co.eldeto.framework.base.event;

/**
 * イベントです。<br>
 * アプリケーション名、イベントキー、ログインユーザID、ログイングループIDを保持します。
 * アプリケーションは本クラスを継承して、リスナに渡すデータを持たせます。
 * EventManager が生成するため、引数なしのpublicコンストラクタを持つ必要があります。
 * @see EventManager#createEvent(String, String, String, String)
 */
public class Event {
	private String application;
	private String key;
	private String loginUserID;
	private String loginGroupID;

	/** @return アプリケーション名 */
	public String getApplication() {
		return application;
	}

	/** @param application アプリケーション名 */
	public void setApplication(String application) {
		this.application = application;
	}

	/** @return イベントキー */
	public String getKey() {
		return key;
	}

	/** @param key イベントキー */
	public void setKey(String key) {
		this.key = key;
	}

	/** @return ログインユーザID */
	public String getLoginUserID() {
		return loginUserID;
	}

	/** @param loginUserID ログインユーザID */
	public void setLoginUserID(String loginUserID) {
		this.loginUserID = loginUserID;
	}

	/** @return ログイングループID */
	public String getLoginGroupID() {
		return loginGroupID;
	}

	/** @param loginGroupID ログイングループID */
	public void setLoginGroupID(String loginGroupID) {
		this.loginGroupID = loginGroupID;
	}
}
