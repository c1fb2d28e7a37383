package jp.co.eldeto.framework.presentation.system.property;

import java.util.Collection;

import jp.co.eldeto.framework.presentation.property.FlowComponent;

/**
 * コントローラコンポーネント定義(拡張).
 */
public interface ExtendedFlowComponent extends FlowComponent {
	
	/**
	 * コントローラコンポーネント情報の整合性、コントローラコンポーネントIDの重複、モデルコントローラの存在チェックを行う。
	 * <p>
	 * 重複チェックは{@link #getApplication()}で取得したオブジェクトが持つ情報を対象
	 * としている。
	 * </p>
	 * @throws PresentationPropertyVerifyException 不正な情報が設定されていた場合。
	 */
	public void verify() throws PresentationPropertyVerifyException;
	
	/**
	 * このコントローラコンポーネントが属するアプリケーションのAPIを取得する。
	 * @return このコントローラコンポーネントが属するアプリケーションのAPI。
	 */
	public ExtendedApplication getExtendedApplication();
	
	/**
	 * フォワードマッピングIDの列挙を取得する.<br>
	 * @return フォワードマッピングIDの{@link Collection}.setするときはマッピング先が存在するもののみ. 要素は文字列.
	 */
	public Collection getForwardMappingCollection() ;
}
