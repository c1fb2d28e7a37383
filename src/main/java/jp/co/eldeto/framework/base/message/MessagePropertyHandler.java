package jp.co.eldeto.framework.base.message;

import java.util.Locale;

import jp.co.eldeto.framework.system.property.PropertyHandler;

/**
 * メッセージに関連する属性値ファイルのハンドラ実装が持つべきメソッドを規定するインターフェースです。
 */
public interface MessagePropertyHandler extends PropertyHandler {
    /**
     * メッセージの動的変更の可否を取得します。
     * @return メッセージの動的変更の可否
     * @exception MessagePropertyException システムエラーが発生した場合
     */
    public abstract boolean isDynamic() throws MessagePropertyException;

    /**
     * 指定されたStringリソースのメッセージをロケールに依存しない形で取得します。
     * @param bundle Stringリソースのベース名
     * @param key キーとなる文字列
     * @return キーに合致する文字列
     * @exception MessagePropertyException システムエラーが発生した場合
     */
    public abstract String getMessage(String bundle,String key) throws MessagePropertyException;
    
    /**
     * 指定されたStringリソースのメッセージを指定されたロケールで取得します。
     * @param bundle Stringリソースのベース名
     * @param key キーとなる文字列
     * @param locale 取得するロケール
     * @return キーに合致する文字列
     * @exception MessagePropertyException システムエラーが発生した場合
     */
    public abstract String getMessage(String bundle,String key,Locale locale) throws MessagePropertyException;
}
