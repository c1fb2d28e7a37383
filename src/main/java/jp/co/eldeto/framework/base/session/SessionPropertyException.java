package jp.co.eldeto.framework.base.session;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * セッションプロパティ関連の例外を発行します。
 */
public class SessionPropertyException extends SystemException {
    /**
     * 例外を生成します。
     */
    public SessionPropertyException() {
        super();
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     */
    public SessionPropertyException(String msg) {
        super(msg);
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     * @param throwable 例外を発行したエラー
     */
    public SessionPropertyException(String msg, Throwable throwable) {
        // Keeps the cause, so the original resource bundle failure stays reachable from this
        // exception.
        super(msg, throwable);
    }
}
