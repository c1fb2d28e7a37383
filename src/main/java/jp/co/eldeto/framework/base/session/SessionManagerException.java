package jp.co.eldeto.framework.base.session;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Session関係の例外を発行します。
 */
public class SessionManagerException extends SystemException {
    /**
     * 例外を生成します。
     */
    public SessionManagerException() {
        super();
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     */
    public SessionManagerException(String msg) {
        super(msg);
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     * @param throwable 例外を発行したエラー
     */
    public SessionManagerException(String msg, Throwable throwable) {
        // Keeps the cause, so the wrapped manager or property failure stays reachable from this
        // exception.
        super(msg, throwable);
    }
}
