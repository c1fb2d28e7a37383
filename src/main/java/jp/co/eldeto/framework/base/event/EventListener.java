package jp.co.eldeto.framework.base.event;

import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * イベントリスナのインタフェース。<br>
 * EventConfig の &lt;application&gt;.&lt;key&gt;.listener に実装クラスを指定します。
 * 実装クラスは引数なしのpublicコンストラクタを持つ必要があります。
 */
public interface EventListener {

	/**
	 * イベントを処理します。
	 *
	 * @param event 処理するイベント
	 * @return イベント実行結果
	 * @exception SystemException イベント処理時にシステム関連の例外が発生した場合。
	 * @exception ApplicationException イベント処理時にアプリケーション関連の例外が発生した場合。
	 */
	public EventResult fire(Event event) throws SystemException, ApplicationException;
}
