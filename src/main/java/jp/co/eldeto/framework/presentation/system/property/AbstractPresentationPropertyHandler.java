package jp.co.eldeto.framework.presentation.system.property;

import java.util.Properties;
import java.util.Set;

import jp.co.eldeto.framework.presentation.PresentationPropertyException;
import jp.co.eldeto.framework.presentation.PresentationPropertyHandler;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * {@link jp.co.eldeto.framework.presentation.PresentationPropertyHandler PresentationPropertyHandler} の抽象クラス.
 */
public abstract class AbstractPresentationPropertyHandler implements PresentationPropertyHandler {

	/**
	 * 初期化パラメータ.
	 */
	private Properties initParams = new Properties();
	
	/**
	 * コンストラクタ.
	 */
	protected AbstractPresentationPropertyHandler() { }
	
	/**
	 * アプリケーション定義を取得する.
	 * @param name アプリケーション名.
	 * @return アプリケーション定義が返る.
	 * @throws PresentationPropertyException アプリケーションの定義に失敗した場合に発生.
	 */
	@Override
	abstract public Application getApplication(String name)
		throws PresentationPropertyException;
	
	/**
	 * 初期化.
	 * @param params パラメータ.
	 * @throws NullPointerException 引数がnullの場合に発生.
	 * @throws PropertyHandlerException 初期化に失敗した場合に発生.
	 */
	@Override
	public void init(PropertyParam[] params)
		throws PropertyHandlerException {
		
		// A null array is rejected, but null elements inside it are skipped.
		if (params != null) {
			
			Properties properties = new Properties();
			
			for (int idx = 0; idx < params.length; idx++) {
				PropertyParam param = params[idx];
				if (param != null) {
					// If a name repeats, the later value wins. A null name or value makes
					// Properties throw NullPointerException.
					properties.setProperty( param.getName(), param.getValue() );
				}
			}

			// Each call merges into the stored parameters, so keys from earlier init calls remain
			// unless overwritten.
			initParams.putAll(properties);
			
			// The subclass hook sees only this call's parameters, not the merged set.
			init(properties);
			
		} else {
			throw new NullPointerException("Method-parameter error: params is null.");
		}
	}
	
	/**
	 * 初期化.
	 * @param params パラメータ.
	 * @throws PropertyHandlerException 初期化に失敗した場合に発生.
	 */
	public void init(Properties params) throws PropertyHandlerException { }
	
	/**
	 * 初期化パラメータを取得する.
	 * @param key キー.
	 * @return 値.
	 */
	public String getPropertyParameter(String key) {
		return initParams.getProperty(key);
	}
	
	/**
	 * 初期化パラメータを取得する.
	 * @param key キー.
	 * @param def デフォルト値.
	 * @return 値.
	 */
	public String getPropertyParameter(String key, String def) {
		return initParams.getProperty(key, def);
	}
	
	/**
	 * 初期化パラメータのキーの列挙を取得する.
	 * @return キーのSet.
	 */
	public Set getPropertyParameterKeySet() {
		// This is the live key view of the stored parameters; removing a key from it removes that
		// parameter.
		return initParams.keySet();
	}
}
