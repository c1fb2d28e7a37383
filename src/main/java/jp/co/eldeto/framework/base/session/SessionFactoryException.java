package jp.co.eldeto.framework.base.session;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * SessionFactory関連の例外を発行します。
 */
public class SessionFactoryException extends SystemException {
    /**
     * 例外を生成します。
     */
    public SessionFactoryException() {

        super();
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     */
    public SessionFactoryException(String msg) {

        super(msg);
    }

    /**
     * 例外を生成します。
     * @param msg 例外を表すメッセージ
     * @param throwable 例外を発行したエラー
     */
    public SessionFactoryException(String msg, Throwable throwable) {

        // Keeps the cause, so the underlying error stays reachable from the wrapped
        // SessionFactoryException.
        super(msg, throwable);
    }
}
