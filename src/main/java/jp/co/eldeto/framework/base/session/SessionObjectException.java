package jp.co.eldeto.framework.base.session;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * セッションオブジェクト関連の例外を発行します。
 */
public class SessionObjectException extends SystemException {
    /**
     * 例外を生成します。
     */
    public SessionObjectException() {
        super();
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     */
    public SessionObjectException(String msg) {
        super(msg);
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     * @param throwable 例外を発行したエラー
     */
    public SessionObjectException(String msg, Throwable throwable) {
        // Keeps the cause, so the underlying session store error stays reachable from this
        // exception.
        super(msg, throwable);
    }
}
