package jp.co.eldeto.framework.presentation.property;

/**
 * 業務フロー上の開始地点のフォワード。
 *
 */
public interface StartPointForward extends Forward {
	/**
	 * 開始点
	 * @return 開始点
	 */
	StartPoint getStartPoint();
}
