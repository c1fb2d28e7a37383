package jp.co.eldeto.framework.base.message;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * MessageManagerのインスタンス化、初期化、属性値取得等に失敗した場合に発生する例外クラスです。
 */
public class MessageManagerException extends SystemException {
    /**
     * 例外クラス。
     */
    public MessageManagerException() {
    }

    /**
     * 例外クラス。
     * @param msg エラーメッセージ
     */
    public MessageManagerException(String msg) {
        super(msg);
    }

    /**
     * 例外クラス。
     * @param msg エラーメッセージ
     * @param throwable 例外
     */
    public MessageManagerException(String msg, Throwable throwable) {
        // Keeps the underlying failure as the cause, so the stack trace still shows why the
        // manager failed.
        super(msg, throwable);
    }
}
