package jp.co.eldeto.framework.presentation.system;

import jp.co.eldeto.framework.presentation.PresentationPropertyException;
import jp.co.eldeto.framework.presentation.PresentationPropertyHandler;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * プレゼンテーションプロパティハンドラの実装クラス
 *
 */
public class PresentationPropertyHandlerImpl implements PresentationPropertyHandler {
	/**
	 * Needs no setup, and init ignores its parameters, so construction alone is enough.
	 */
	public PresentationPropertyHandlerImpl() {
		super();
	}

	/**
	 * 指定された名前のアプリケーションを取得します。この実装は常にnullを返します。
	 *
	 * @param name アプリケーション名
	 * @return アプリケーションの定義
	 */
	public Application getApplication(String name) throws PresentationPropertyException {
		// No application definitions are held; every lookup, for any name including null, yields
		// null and throws nothing.
		return null;
	}

	/**
	 * 初期化処理。この実装では何もしません。
	 *
	 * @param propertyParams プロパティのパラメータの配列
	 * @throws PropertyHandlerException 初期化に失敗した場合に発生。
	 */
	public void init(PropertyParam[] propertyParams) throws PropertyHandlerException {}
}
