package jp.co.eldeto.framework.presentation.system.property;

import java.util.Locale;

/**
 * アプリケーション定義を組み立てる抽象クラス.
 */
public abstract class ApplicationBuilder {
	
	/**
	 * 継承元ビルダー.
	 */
	private ApplicationBuilder parentBuilder = null;

	protected ApplicationBuilder(){}
	
	/**
	 * A null builder means there is no parent, and only findApplication is used.
	 */
	protected ApplicationBuilder(ApplicationBuilder builder) {
		parentBuilder = builder;
	}
	
	/**
	 * アプリケーション定義を組み立てる.
	 * @param name アプリケーション名.
	 * @return アプリケーション定義.
	 * @throws ApplicationBuildException アプリケーション定義の作成に失敗した場合に発生.
	 */
	public ExtendedApplication buildApplication(String name)
		throws ApplicationBuildException {
		
		// The JVM default locale is read at each call.
		return buildApplication(name, Locale.getDefault());
	
	}

	/**
	 * アプリケーション定義を組み立てる.
	 * @param name アプリケーション名.
	 * @param locale ロケール.
	 * @return アプリケーション定義.
	 * @throws ApplicationBuildException アプリケーション定義の作成に失敗した場合に発生.
	 */	
	public ExtendedApplication buildApplication(String name, Locale locale)
		throws ApplicationBuildException {
		
		// The parent builder takes precedence. Any ApplicationBuildException from it, including a
		// verification failure, falls through to this builder's own lookup.
		if (parentBuilder != null) {
			try {
				
				return parentBuilder.buildApplication(name, locale);
			
			} catch (ApplicationBuildException e) {
				/*
				 * 定義されていなければ、子供レベルの処理をするので例外を無視して良い.
				 */
			}
		}

		// A null result is treated as undefined and ends in the exception below.
		ExtendedApplication application =  findApplication(name, locale);

		if (application != null) {
			return application;
		}
		
		throw new ApplicationBuildException("Application is not defined: " + name + " - " + locale);
	}
	
	/**
	 * アプリケーション定義を探す.
	 * @param name アプリケーション名.
	 * @param locale ロケール.
	 * @return アプリケーション定義.
	 * @throws ApplicationBuildException アプリケーション定義の作成に失敗した場合に発生.
	 */
	public ExtendedApplication findApplication(String name, Locale locale)
		throws ApplicationBuildException {
		// By default nothing is found, so a builder with no parent and no override always fails.
		throw new ApplicationBuildException("Application is not defined: " + name + " - " + locale);
	}
}
