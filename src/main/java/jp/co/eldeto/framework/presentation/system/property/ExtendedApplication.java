package jp.co.eldeto.framework.presentation.system.property;

import java.util.Collection;

import jp.co.eldeto.framework.presentation.property.Application;

/**
 * アプリケーション定義(拡張).
 */
public interface ExtendedApplication extends Application {
	
	/**
	 * These typed lookups return the extended variants that add verify. The name collections below
	 * supply the names they accept.
	 */
	public ExtendedPanelBasedContentComponent getExtendedPanelBasedContentComponent(String name) ;

	public ExtendedPanelBasedContentModel getExtendedPanelBasedContentModel(String name) ;

	/**
	 * Flow components and models link back through getExtendedApplication, and their verify checks
	 * ID duplicates against that application's definitions.
	 */
	public ExtendedFlowComponent getExtendedFlowComponent(String name) ;
	
	public ExtendedFlowModel getExtendedFlowModel(String name) ;

	public ExtendedPanelComponent getExtendedPanelComponent(String name) ;

	public ExtendedPanelModel getExtendedPanelModel(String name) ;	

	/**
	 * コンテントコンポーネントの名前の列挙を取得する.
	 * @return コンテントコンポーネントの名前の列挙.{@link ExtendedContentComponentStruct ExtendedContentComponentStruct} に変換可能な文字列
	 */
	public Collection getContentComponents() ;

	/**
	 * コンテントモデルの名前の列挙を取得する.
	 * @return コンテントモデルの名前の列挙.{@link ExtendedContentModelStruct ExtendedContentModelStruct} に変換可能な文字列
	 */
	public Collection getContentModels() ;

	/**
	 * コントローラ名の列挙を取得する.
	 * @return コントローラ名の列挙.{@link ExtendedFlowComponent ExtendedFlowComponent} に変換可能な文字列
	 */
	public Collection getFlowComponents() ;

	/**
	 * コントローラモデル名の列挙を取得する.
	 * @return コントローラモデル名の列挙.{@link ExtendedFlowModel ExtendedFlowModel} に変換可能な文字列
	 */
	public Collection getFlowModels() ;
	
	/**
	 * パネルコンポーネント名の列挙を取得する.<br>
	 * @return パネルコンポーネント名の列挙.{@link jp.co.eldeto.framework.presentation.property.PanelComponent PanelComponent} に変換可能な文字列
	 */
	public Collection getPanelComponents() ;

	/**
	 * パネルモデル名の列挙を取得する.<br>
	 * @return パネルモデル名の列挙.{@link jp.co.eldeto.framework.presentation.property.PanelModel PanelModel} に変換可能な文字列
	 */
	public Collection getPanelModels() ;
	
	/**
	 * アプリケーション定義の整合性を検証する.
	 * @exception PresentationPropertyVerifyException 情報の検証に失敗した場合.
	 */
	public void verify() throws PresentationPropertyVerifyException ;
	
	/**
	 * アプリケーション定義ビルダーを取得する.<br>
	 * @return ビルダー.
	 */
	public ApplicationBuilder getApplicationBuilder() ;
	
	/**
	 * アプリケーションの名前を取得する.
	 * パッケージ部分は含まれない.
	 * @return アプリケーションの名前.
	 */
	public String getApplicationName();
}
