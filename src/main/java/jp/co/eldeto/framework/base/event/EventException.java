package jp.co.eldeto.framework.base.event;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * イベント処理中に発生した例外です。リスナが処理の失敗を通知するときに発行します。
 */
public class EventException extends SystemException {
    /**
     * 例外を生成します。
     */
    public EventException() {
        super();
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     */
    public EventException(String msg) {
        super(msg);
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     * @param throwable 例外を発行したエラー
     */
    public EventException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
