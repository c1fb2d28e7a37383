package jp.co.eldeto.framework.presentation.system.property;

import java.util.Collection;

import jp.co.eldeto.framework.presentation.property.FlowModel;

/**
 * コントローラモデル定義(拡張).
 */
public interface ExtendedFlowModel extends FlowModel {

	/**
	 * モデルコントローラ情報の整合性、モデルコントローラIDの重複、スタートコントローラの存在チェックを行う。
	 * <p>
	 * 重複チェックは{@link #getApplication()}で取得したオブジェクトが持つ情報を対象
	 * としている。
	 * </p>
	 * @throws PresentationPropertyVerifyException 不正な情報が設定されていた場合。
	 */
	public void verify() throws PresentationPropertyVerifyException;
	
	/**
	 * このコントローラモデルが属するアプリケーションのAPIを取得する。
	 * @return このコントローラモデルが属するアプリケーションのAPI。
	 */
	public ExtendedApplication getExtendedApplication();
	
	/**
	 * 指定の状態名に対するフォワード定義を取得します。
	 * @param pageName 状態名。
	 * @return フォワード定義の{@link Collection}が返ります。
	 */
	public Collection getActionForward(String pageName);
}
