/*
 * Holds a fully qualified application name as one string and derives its package and short name by
 * splitting at the last '.'. NameUtil checks the name only when it is passed to the constructor,
 * while setName stores whatever it is given.
 */
package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.system.util.NameUtil;

/**
 * アプリケーションの抽象クラス.
 * <p>
 * 完全修飾名は文字列として保持を行う.
 * </p>
 */
public abstract class AbstractApplication implements ExtendedApplication {

	/**
	 * アプリケーション名のセパレータ.
	 */
	private final static char APPLICATION_NAME_SEPARATOR = '.';

	/**
	 * アプリケーション名.
	 */
	private String applicationName = null; 
	
	/**
	 * コンストラクタ.
	 */
	protected AbstractApplication(){ }
	
	/**
	 * アプリケーション名を指定するコンストラクタ.
	 * @param name アプリケーション名.
	 * @throws IllegalArgumentException nameがアプリケーション名として不正な場合に送出.
	 */
	protected AbstractApplication(String name) {
		this();
		if (NameUtil.isValidApplicationName(name)) {
			applicationName = name;
		} else {
			throw new IllegalArgumentException("Application name is unsuitable: " + name);
		}
	}

	/**
	 * アプリケーション名を取得する.
	 * @return アプリケーション名が返る.
	 */
	@Override
	public String getName() { return applicationName; }
	
	/**
	 * アプリケーションが所属する唯一のパッケージを取得する.
	 * @return パッケージ名.
	 */
	@Override
	public String getPackageName() {
		
		// A name must be set before this call, because a null name makes lastIndexOf throw
		// NullPointerException.
		String name = getName();
		
		int lastIndex = name.lastIndexOf(APPLICATION_NAME_SEPARATOR);

		// Index 0 is excluded, so ".App" has no package and gives null, while "a.b.App" gives
		// "a.b".
		if (lastIndex > 0) {
			return name.substring(0, lastIndex);
		}

		return null;

	}
	
	/**
	 * パッケージ名を省いたアプリケーションの名前を取得する.
	 * @return アプリケーションの名前.
	 */
	@Override
	public String getApplicationName() {
		
		String name = getName();
		int lastIndex = name.lastIndexOf(APPLICATION_NAME_SEPARATOR);
		
		// This uses the same split as getPackageName, so "a.b.App" gives "App", and "App" or
		// ".App" is returned whole.
		if (lastIndex > 0) {
			return name.substring(lastIndex + 1);
		}
		
		return name;

	}

	/**
	 * アプリケーション名を設定する.
	 * @param name アプリケーション名.
	 */
	protected void setName(String name) { applicationName = name; }
}
