package jp.co.eldeto.framework.presentation.system.property.util.dom;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * プレゼンテーション設定情報のXMLドキュメントを解析できない場合にスローされる例外です。
 */
public class DOMParseException extends SystemException {

    /** コンストラクタ */
    public DOMParseException() {
        super();
    }

    /**
     * コンストラクタ
     * @param msg 例外のメッセージ
     */
    public DOMParseException(String msg) {
        super(msg);
    }

    /**
     * コンストラクタ
     * @param msg 例外のメッセージ
     * @param throwable 直前に発生した例外
     */
    public DOMParseException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
