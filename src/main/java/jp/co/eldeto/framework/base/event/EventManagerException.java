package jp.co.eldeto.framework.base.event;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * EventManagerの生成、イベントやリスナの生成等に失敗した場合に発生する例外です。
 */
public class EventManagerException extends SystemException {
    /**
     * 例外を生成します。
     */
    public EventManagerException() {
        super();
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     */
    public EventManagerException(String msg) {
        super(msg);
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     * @param throwable 例外を発行したエラー
     */
    public EventManagerException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
