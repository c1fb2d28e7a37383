/*
 * Supplies application definitions to the presentation layer by passing each getApplication call
 * to one builder chain made in the constructor. The chain is a DOM builder that parses documents
 * through JAXP, wrapped first by SafeApplicationBuilder and then by TemporaryApplicationBuilder.
 * The DOM builder is handed this outer chain, the same object that getApplication calls. The init
 * method performs no setup.
 */
package jp.co.eldeto.framework.presentation.system;

import java.util.Locale;

import jp.co.eldeto.framework.presentation.PresentationPropertyException;
import jp.co.eldeto.framework.presentation.PresentationPropertyHandler;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuildException;
import jp.co.eldeto.framework.presentation.system.property.ApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.ExtendedApplication;
import jp.co.eldeto.framework.presentation.system.property.SafeApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.TemporaryApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.dom.DOMApplicationBuilder;
import jp.co.eldeto.framework.presentation.system.property.dom.JAXPPresentationPropertyDocumentBuilder;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * プレゼンテーションプロパティハンドラの実装クラス
 *
 */
public class PresentationPropertyHandlerImpl implements PresentationPropertyHandler {
	/**
	 * アプリケーション定義のビルダ。クラスパス上のXMLドキュメント(アプリケーション名 + ".xml")を読み込み、
	 * 検証した上でキャッシュします。アプリケーション間の参照も同じビルダで解決されます。
	 */
	private ApplicationBuilder builder = null;

	public PresentationPropertyHandlerImpl() {
		super();
		DOMApplicationBuilder domBuilder = new DOMApplicationBuilder(new JAXPPresentationPropertyDocumentBuilder());
		// The anonymous subclass makes the two-argument buildApplication synchronized on this
		// builder instance, so concurrent calls to it on this instance run one at a time.
		builder = new TemporaryApplicationBuilder(new SafeApplicationBuilder(domBuilder)) {
			public synchronized ExtendedApplication buildApplication(String name, Locale locale)
				throws ApplicationBuildException {
				return super.buildApplication(name, locale);
			}
		};
		// This wiring must follow the assignment above, because the outer builder has to exist
		// before the DOM builder can be pointed at it.
		domBuilder.setApplicationBuilder(builder);
	}

	/**
	 * 指定された名前のアプリケーションを取得します。
	 *
	 * @param name アプリケーション名
	 * @return アプリケーションの定義
	 * @throws PresentationPropertyException アプリケーションが定義されていない、または定義が不正な場合に発生。
	 */
	public Application getApplication(String name) throws PresentationPropertyException {
		return builder.buildApplication(name);
	}

	/**
	 * 初期化処理。この実装では何もしません。
	 *
	 * @param propertyParams プロパティのパラメータの配列
	 * @throws PropertyHandlerException 初期化に失敗した場合に発生。
	 */
	public void init(PropertyParam[] propertyParams) throws PropertyHandlerException {}
}
