/*
 * Base class for builders that wrap another PresentationPropertyDocumentBuilder; by default parse
 * only delegates to the wrapped builder, so a subclass overrides just the steps it changes.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.io.IOException;

import jp.co.eldeto.framework.presentation.system.property.util.dom.DOMParseException;

import org.w3c.dom.Document;

/**
 * PresentationPropertyDocumentBuilderのフィルター機能を提供するクラスです。<br />
 * 
 */
public abstract class FilterPresentationPropertyDocumentBuilder implements PresentationPropertyDocumentBuilder {

    /** 親 PresentationPropertyDocumentBuilder */
    private PresentationPropertyDocumentBuilder parentBuilder;

    /**
     * インスタンス化します。
     *
     * @param builder PresentationPropertyDocumentBuilder
     * @throws NullPointerException builderがnullの場合
     */
    protected FilterPresentationPropertyDocumentBuilder(final PresentationPropertyDocumentBuilder builder) {
        // A null builder is refused at construction, so parentBuilder is never null afterwards and
        // parse can delegate without a check.
        if (builder != null)
            parentBuilder = builder;
        else
            throw new NullPointerException("Method-parameter error: builder is null.");
    }

    /**
     * 自分のフィルター対象となっているPresentationPropertyDocumentBuilderを取得します。
     *
     * @return フィルター対象の PresentationPropertyDocumentBuilder
     */
    protected PresentationPropertyDocumentBuilder getLabyrinthPropertyDocumentBuilder() {
        return parentBuilder;
    }
    
    /**
     * {@inheritDoc}
     */
    public Document parse(final String uri)
    throws DOMParseException, IOException {
        // The wrapped builder's DOMParseException or IOException passes through unchanged.
        return getLabyrinthPropertyDocumentBuilder().parse(uri);
    }
}
