package jp.co.eldeto.framework.presentation.property;

/**
 * 業務フローの開始点
 *
 */
public interface StartPoint {
	/**
	 * 業務フローモデルの取得
	 *
	 * @return 業務フローモデル
	 */
	FlowModel getFlowModel();
	
	/**
	 * 開始点名を取得します
	 *
	 * @return 開始点名
	 */
	String getName();

}
