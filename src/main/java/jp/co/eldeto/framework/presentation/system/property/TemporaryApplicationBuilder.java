/*
 * Caches built application definitions by name and locale, holding each one only through a weak
 * reference so the garbage collector may reclaim it. Each buildApplication call first drains the
 * reference queue to drop entries whose definitions were collected. It then returns a live cached
 * definition, or falls back to the inherited lookup (parent builder, then findApplication) and
 * caches the result.
 */
package jp.co.eldeto.framework.presentation.system.property;

import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * キャッシュ機能を持ったアプリケーション組み立て者.<br>
 * <p>
 * {@link java.lang.ref.WeakReference WeakReference}によって実装されているので、
 * メモリが厳しい場合はキャッシュが削除される.<br>
 * </p>
 */
public class TemporaryApplicationBuilder extends ApplicationBuilder {
	
	/**
	 * Maps ApplicationHashKey to WeakReferenceApplication, and an entry can outlive its referent
	 * until it is purged.
	 */
	private Map applications = new HashMap();
	/**
	 * Each WeakReferenceApplication registers here, so it is enqueued once its definition is
	 * collected and carries the key the purge loop needs.
	 */
	private ReferenceQueue referenceQueue = new ReferenceQueue();
	
	/**
	 * @param builder 上位のビルダー.
	 */
	protected TemporaryApplicationBuilder(ApplicationBuilder builder) {
		super(builder);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtendedApplication buildApplication(String name, Locale locale)
		throws ApplicationBuildException {		
		
		// Drains every enqueued reference before the lookup, so the map does not keep entries for
		// collected definitions.
		for (;;) {
			WeakReferenceApplication referenceApplication = (WeakReferenceApplication)referenceQueue.poll();
			if (referenceApplication != null) {
				applications.remove( referenceApplication.getKey() );
			} else {
				break;
			}
		}
		
		/*
		 * キャッシュを参照し、無ければ上位ビルダーから取得する.
		 */
		ApplicationHashKey hashKey = new ApplicationHashKey(name, locale);
			
		// An equal name and locale give an equal key, so a freshly built key still finds the
		// stored entry.
		WeakReferenceApplication referenceApplication = (WeakReferenceApplication)applications.get(hashKey);
		
		if (referenceApplication != null) {
			
			ExtendedApplication application = referenceApplication.getExtendedApplication();
			if (application != null) {
				return application;
			} else {
				// The referent was cleared but not yet purged, so the stale entry is removed and
				// the definition is rebuilt below.
				applications.remove(hashKey);
			}
		}
			
		// An ApplicationBuildException from this lookup propagates and nothing is cached.
		ExtendedApplication application = super.buildApplication(name, locale);
			
		if (application != null) {
			applications.put(hashKey, new WeakReferenceApplication(hashKey, application, referenceQueue));
		}
		
		return application;
	}

	/**
	 * Application 定義参照用クラス.<br>
	 */
	private static class WeakReferenceApplication extends WeakReference {

		/**
		 * Applicationキー
		 */
		private ApplicationHashKey hashKey;
		
		/**
		 * The key is kept in the reference itself because get() returns null after collection, yet
		 * the map entry must still be found.
		 */
		protected WeakReferenceApplication(
				ApplicationHashKey key,
				ExtendedApplication application,
				ReferenceQueue q)
		{
			super(application, q);
			hashKey = key;
		}
		
		/**
		 * アプリケーション定義を取得する.
		 * @return アプリケーション定義が返る.
		 */
		public ExtendedApplication getExtendedApplication() { return (ExtendedApplication)get(); }
		
		public Object getKey() { return hashKey; }
		public String getName() { return hashKey.getName(); }
		public Locale getLocale() { return hashKey.getLocale(); }
	}
	
	/**
	 * Application定義へのアクセスキー.
	 */
	private static class ApplicationHashKey implements Serializable {

		private String applicationName = null;
		private Locale locale = null;
		
		/**
		 * コンストラクタ.<br>
		 * @param name アプリケーション名.
		 * @exception NullPointerException nameがnullの場合に発生.
		 */
		public ApplicationHashKey(String name) {
			this(name, Locale.getDefault());
		}
		
		/**
		 * コンストラクタ.<br>
		 * @param name アプリケーション名.
		 * @param locale ロケール.
		 * @exception NullPointerException nameまたはlocaleがnullの場合に発生.
		 */
		public ApplicationHashKey(String name, Locale locale) {
			// Rejecting a null name or locale lets hashCode, equals and toString call methods on
			// both without checks.
			if (name != null) {
				applicationName = name;
				if (locale != null) {
					this.locale = locale;
				} else {
					throw new NullPointerException(
					   "Method-parameter error at " + this.getClass().getName() + "<init>: "
					 + "locale is null."
					);
				}
			} else {
				throw new NullPointerException(
				   "Method-parameter error at " + this.getClass().getName() + "<init>: "
				 + "name is null."
				);
			}
		}
		
		/**
		 * ロケールを取得する.
		 * @return ロケール.
		 */
		public Locale getLocale() { return locale; }
		
		/**
		 * アプリケーション名を取得する.
		 * @return アプリケーション名が返る.
		 */
		public String getName() { return applicationName; }

		/**
		 * ハッシュコードを返す.<br>
		 * @return ハッシュコード.
		 */
		public int hashCode() { return getName().hashCode() ^ getLocale().hashCode(); }
		
		/**
		 * 文字列を返す.
		 * @return 文字列.
		 */
		public String toString() { return getName() + "(" + getLocale().toString() + ")" ; }
		
		/**
		 * 等価の判定を行う.<br>
		 * @return 値が等価ならtrue.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			} else if (obj instanceof ApplicationHashKey) {
				ApplicationHashKey target = (ApplicationHashKey)obj;
				// For example, two keys built from "a.App" and Locale.JAPAN are equal, and
				// hashCode XORs the same two hashes, which keeps it consistent with this test.
				return
					   getName().equals( target.getName() )
					&& getLocale().equals( target.getLocale() );
			} else {
				return false;
	
			}
		}
	}
}
