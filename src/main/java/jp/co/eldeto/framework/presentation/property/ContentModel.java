package jp.co.eldeto.framework.presentation.property;

import java.util.Collection;

/**
 * コンテントモデル。
 *
 */
public interface ContentModel {
	/**
	 *
	 * アプリケーション定義の取得
	 *
	 * @return アプリケーション定義
	 */
	Application getApplication();

	/**
	 * コンテントモデルの名前を取得します
	 *
	 * @return コンテントモデル名
	 */
	String getName();

	/**
	 * コンテントのアクション定義の一覧の取得
	 *
	 * @return コンテントのアクション定義の一覧
	 */
	Collection getActions();

	/**
	 * 指定された名前に該当するアクションの取得。
	 *
	 * @param name アクション名
	 * @return 指定された名前に該当するアクション
	 */
	Action getAction(String name);
}
