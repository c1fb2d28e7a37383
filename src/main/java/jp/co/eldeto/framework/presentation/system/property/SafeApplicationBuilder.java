/*
 * Wraps another builder and verifies what it builds. The inherited buildApplication reaches
 * findApplication, which takes the definition from the wrapped builder and runs verify() before
 * returning it. A definition that fails its checks therefore surfaces as a
 * PresentationPropertyVerifyException.
 */
package jp.co.eldeto.framework.presentation.system.property;

import java.util.Locale;

/**
 * アプリケーション定義を構築した後、アプリケーション定義の整合性を検証する.
 */
public class SafeApplicationBuilder extends ApplicationBuilder {
	
	/**
	 * 継承元ビルダー.
	 */
	private ApplicationBuilder parentBuilder = null;
	
	/**
	 * コンストラクタ.
	 * @param builder 継承元のビルダーを設定する.
	 */
	public SafeApplicationBuilder(ApplicationBuilder builder) {
		if (builder != null) {
			parentBuilder = builder;
		} else {
			throw new NullPointerException(
			   "Method-parameter error at " + this.getClass().getName() + "<init>: "
			 + "builder is null."
			);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtendedApplication findApplication(String name, Locale locale)
		throws ApplicationBuildException {
		
		// The base class's own parent stays null here, so delegation goes only through this field.
		ExtendedApplication application = parentBuilder.buildApplication(name, locale);

		if (application != null) {

			application.verify();
			return application;	
		}
		
		throw new ApplicationBuildException("Application is not defined: " + name + " - " + locale);
	}
}
