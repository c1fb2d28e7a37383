/*
 * Finds an application definition file on the class path by its name, parses it with the injected
 * document builder, and wraps the document in a DOMApplication. The resulting application looks up
 * other applications it references through the configured builder, which is this builder unless
 * setApplicationBuilder replaced it. A missing file gives null, and a parse or read failure is
 * rethrown as ApplicationBuildException.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.util.dom.DOMParseException;

/**
 * クラスパス上のXMLドキュメント(アプリケーション名 + ".xml")から{@link DOMApplication}を組み立てるビルダです。<br />
 */
public class DOMApplicationBuilder extends ApplicationBuilder {

    /** XMLドキュメントのビルダ */
    private PresentationPropertyDocumentBuilder documentBuilder;

    /** 組み立てたアプリケーションが他のアプリケーションを参照する際に利用するビルダ */
    private ApplicationBuilder applicationBuilder = this;

    /**
     * インスタンス化します。
     *
     * @param documentBuilder XMLドキュメントのビルダ
     */
    public DOMApplicationBuilder(PresentationPropertyDocumentBuilder documentBuilder) {
        this.documentBuilder = documentBuilder;
    }

    /**
     * 組み立てたアプリケーションが他のアプリケーションの定義を参照する際に利用するビルダを設定します。
     * 未設定の場合はこのビルダ自身が利用されます。
     *
     * @param builder ビルダ
     */
    public void setApplicationBuilder(ApplicationBuilder builder) {
        // Affects only applications built after the call; applications built earlier keep the
        // builder they were given.
        applicationBuilder = builder;
    }

    /**
     * {@inheritDoc}
     */
    public ExtendedApplication findApplication(String name, Locale locale)
        throws ApplicationBuildException {
        // The resource is resolved from the class loader root; for example, the name "sales" looks
        // for "sales.xml".
        URL url = DOMApplicationBuilder.class.getClassLoader().getResource(name + ".xml");
        // A missing file is not an error: callers receive null and can try another source.
        if (url == null)
            return null;
        try {
            // The URL is passed as a string so the parser can resolve relative references in the
            // document against it.
            return new DOMApplication(name, documentBuilder.parse(url.toString()), applicationBuilder);
        } catch (DOMParseException e) {
            throw new ApplicationBuildException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ApplicationBuildException(e.getMessage(), e);
        }
    }
}
