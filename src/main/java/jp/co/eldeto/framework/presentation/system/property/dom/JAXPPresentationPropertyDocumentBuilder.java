/*
 * Parses a document from a URI with JAXP and turns parser setup and parse failures into
 * DOMParseException, while read errors pass through as IOException.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.eldeto.framework.presentation.system.property.util.dom.DOMParseException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * JAXPのDocumentBuilderでプレゼンテーション設定情報を読み込むビルダです。<br />
 */
public class JAXPPresentationPropertyDocumentBuilder implements PresentationPropertyDocumentBuilder {

    /**
     * {@inheritDoc}
     */
    public Document parse(final String uri)
    throws DOMParseException, IOException {
        try {
            // A new factory and builder are created on every call, so no parser state is shared
            // between threads; the factory uses its defaults, which are not namespace-aware and
            // not validating.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(uri);
        } catch (ParserConfigurationException e) {
            throw new DOMParseException(e.getMessage(), e);
        } catch (SAXException e) {
            // The URI is added to the message so the failing file can be identified.
            throw new DOMParseException(e.getMessage() + " : " + uri, e);
        }
    }
}
