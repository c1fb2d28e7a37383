/*
 * Static checks for name formats: a single name made of letters, digits, '_' and '-', and an
 * application name made of such names joined by dots.
 */
package jp.co.eldeto.framework.presentation.system.util;

/**
 * アプリケーション名・フロー名・画面名・トークンなどの名前の書式を検査するクラス
 */
public class NameUtil {

	private NameUtil() {}

	/**
	 * 名前として正しいかを返します。
	 * 1文字以上で、英字・数字・'_'・'-'のみからなる場合に正しい名前とします。
	 * @param name 名前
	 * @return 正しい名前ならtrue
	 */
	public static boolean isValidName(String name) {
		if (name == null || name.length() == 0) return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Character.isLetterOrDigit also accepts non-ASCII letters and digits, so names in any
			// script pass this check.
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '-') return false;
		}
		return true;
	}

	/**
	 * アプリケーション名として正しいかを返します。
	 * 正しい名前を'.'で連結したもの("sample", "jp.sample")を正しいアプリケーション名とします。
	 * @param name アプリケーション名
	 * @return 正しいアプリケーション名ならtrue
	 */
	public static boolean isValidApplicationName(String name) {
		if (name == null) return false;
		// A limit of -1 keeps trailing empty strings. "jp.", ".jp" and "jp..x" all contain an
		// empty segment and fail, and "" splits to [""] and fails as well.
		String[] names = name.split("\\.", -1);
		for (int i = 0; i < names.length; i++) {
			if (!isValidName(names[i])) return false;
		}
		return true;
	}
}
