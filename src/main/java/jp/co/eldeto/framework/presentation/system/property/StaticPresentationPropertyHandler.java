/*
 * Caches application definitions by name in front of a parent handler. getApplication is
 * synchronized, so reads and writes of the shared HashMap happen one thread at a time. On a miss
 * it asks the parent and stores only non-null results, so an application the parent lacks is
 * requested from the parent again on every call.
 */
package jp.co.eldeto.framework.presentation.system.property;

import java.util.HashMap;
import java.util.Map;

import jp.co.eldeto.framework.presentation.PresentationPropertyException;
import jp.co.eldeto.framework.presentation.PresentationPropertyHandler;
import jp.co.eldeto.framework.presentation.property.Application;

/**
 *  {@link jp.co.eldeto.framework.presentation.PresentationPropertyHandler PresentationPropertyHandler} のフィルタとして動作する.<br>
 * <p>
 * 上位のプロパティハンドラから取得したアプリケーション定義を {@link java.util.HashMap HashMap} に格納しキャッシュする.<br>
 * </p>
 */
public class StaticPresentationPropertyHandler extends
		FilterPresentationPropertyHandler {
	
	/**
	 * アプリケーション定義キャッシュ.
	 */
	private Map applicationMap = new HashMap();
	
	/**
	 * コンストラクタ.
	 * @param parent 上位のプロパティハンドラ.
	 */
	public StaticPresentationPropertyHandler(PresentationPropertyHandler parent) {
		super(parent);
	}

	/**
	 * アプリケーション定義を取得する.
	 * @param name アプリケーション名.
	 * @return アプリケーション定義が返る.
	 * @throws PresentationPropertyException アプリケーションの定義に失敗した場合に発生.
	 */
	public synchronized Application getApplication(String name) throws
		PresentationPropertyException {
		
		if (name != null) {
			
			// A hit returns the cached definition at once and never calls the parent.
			Application application = (Application)applicationMap.get(name);
			if (application == null) {

				application = getParent().getApplication(name);
				if (application != null) {
					/*
					 * アプリケーションがnullの場合もあるから、そのことを見越して
					 * アプリケーションが存在する場合だけキャッシュを行う.
					 */
					applicationMap.put(name, application);
				}
			}
			
			return application;
		}
		
		// A null name throws before the cache or the parent is consulted.
		throw new NullPointerException("name is null.");
	}
}
