package jp.co.eldeto.framework.base.message;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * MessagePropertyHandlerのインスタンス化、初期化、属性値取得等に失敗した場合に発生する例外クラスです。
 */
public class MessagePropertyException extends SystemException {
    /**
     * 例外クラス。
     */
    public MessagePropertyException() {
    }

    /**
     * 例外クラス。
     * @param msg エラーメッセージ
     */
    public MessagePropertyException(String msg) {
        super(msg);
    }

    /**
     * 例外クラス。
     * @param msg エラーメッセージ
     * @param throwable 例外
     */
    public MessagePropertyException(String msg, Throwable throwable) {
        // Keeps the underlying failure as the cause, so the stack trace still shows why the
        // property handler failed.
        super(msg, throwable);
    }
}
