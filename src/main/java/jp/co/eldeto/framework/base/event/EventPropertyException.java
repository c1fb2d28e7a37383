package jp.co.eldeto.framework.base.event;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * EventPropertyHandlerの初期化、設定値取得等に失敗した場合に発生する例外です。
 */
public class EventPropertyException extends SystemException {
    /**
     * 例外を生成します。
     */
    public EventPropertyException() {
        super();
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     */
    public EventPropertyException(String msg) {
        super(msg);
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     * @param throwable 例外を発行したエラー
     */
    public EventPropertyException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
