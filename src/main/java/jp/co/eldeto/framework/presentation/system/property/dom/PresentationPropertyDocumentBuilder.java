package jp.co.eldeto.framework.presentation.system.property.dom;

import java.io.IOException;

import jp.co.eldeto.framework.presentation.system.property.util.dom.DOMParseException;

import org.w3c.dom.Document;

/**
 * プレゼンテーション設定情報をロードするためのビルダインタフェースです。<br />
 * 
 */
public interface PresentationPropertyDocumentBuilder {

    /**
     * プレゼンテーション設定情報を読み込みます。
     *
     * @param uri プレゼンテーション情報のURI
     * @return プレゼンテーション設定情報のドキュメント
     * @throws DOMParseException ロードできない場合
     * @throws IOException ロードできない場合
     */
    public abstract Document parse(final String uri)
    throws DOMParseException, IOException;
}
