package jp.co.eldeto.framework.base.event;

/**
 * イベントの結果格納を行うインターフェースです。<br>
 * <br> EventListener#fireメソッドの返り値として利用されます。<br>
 * @see EventListener
 */
public interface EventResult {
}
