package jp.co.eldeto.framework.presentation.system.property;

import jp.co.eldeto.framework.presentation.PresentationPropertyException;
import jp.co.eldeto.framework.presentation.PresentationPropertyHandler;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * {@link jp.co.eldeto.framework.presentation.PresentationPropertyHandler PresentationPropertyHandler} の
 * フィルタを構成するための抽象クラス.
 */
public abstract class FilterPresentationPropertyHandler extends
		AbstractPresentationPropertyHandler {

	/**
	 * 上位のプロパティハンドラ.
	 */
	private PresentationPropertyHandler parentHandler;
	
	/**
	 * コンストラクタ.
	 * @param parent 上位のプロパティハンドラ.
	 */
	protected FilterPresentationPropertyHandler(PresentationPropertyHandler parent) {
		// The parent is mandatory, so getParent never returns null.
		if (parent != null) {
			this.parentHandler = parent;
		} else {
			throw new NullPointerException("parent is null.");
		}
	}

	/**
	 * 上位のプロパティハンドラを取得する.
	 * @return 上位のプロパティハンドラが返る. nullが返ることはない.
	 */
	public PresentationPropertyHandler getParent() { return parentHandler; }
	
	/**
	 * 初期化.
	 * @param params パラメータ.
	 * @throws PropertyHandlerException 初期化に失敗した場合に発生.
	 */
	public void init(PropertyParam[] params) throws PropertyHandlerException {
		// The parent is initialised first with the same array. If it throws, this handler stores
		// nothing and its init hook is not called.
		getParent().init(params);
		super.init(params);
	}
	
	/**
	 * アプリケーション定義を取得する.
	 * @param name アプリケーション名.
	 * @return 上位のプロパティハンドラが返すアプリケーション定義.
	 * @throws NullPointerException nameがnullの場合に発生.
	 * @throws PresentationPropertyException アプリケーションの定義に失敗した場合に発生.
	 */
	public Application getApplication(String name) throws
		PresentationPropertyException, NullPointerException {
		// A null name is rejected here instead of being passed to the parent.
		if (name != null) {
			return getParent().getApplication(name);
		}

		throw new NullPointerException("name is null.");
	}
	
}
