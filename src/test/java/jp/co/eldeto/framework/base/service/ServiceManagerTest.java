/*
 * Tests the ServiceManager singleton against the test configuration. Cache rules are read in order
 * up to the first gap, built once and then returned as the same array. Error pages are looked up
 * with a preference for the exception-specific key and the client's locale. Condition keeps the
 * parameters it was initialized with, so the test can check what each rule was given.
 */
package jp.co.eldeto.framework.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import jp.co.eldeto.framework.system.exception.SystemException;
import jp.co.eldeto.framework.system.property.PropertyParam;

import org.junit.Test;

public class ServiceManagerTest {

	/** Keeps the parameters it was initialized with. */
	public static class Condition implements CacheCondition {
		/**
		 * Package-private so that the test can read it directly after casting getCacheCondition().
		 */
		PropertyParam[] params;

		public void init(PropertyParam[] params) { this.params = params; }
		public void destroy() {}
		/**
		 * Every request matches; only the parameters matter to these tests.
		 */
		public boolean isMatch(ServletRequest request, ServletResponse response) { return true; }
	}

	@Test
	public void cacheRulesAreBuiltOnceInOrderUpToTheFirstGap() throws Exception {
		CacheRule[] rules = ServiceManager.getServiceManager().getCacheRules();
		assertEquals(2, rules.length);
		// The same array on a second call shows the rules are not rebuilt.
		assertSame(rules, ServiceManager.getServiceManager().getCacheRules());

		PropertyParam[] first = ((Condition)rules[0].getCacheCondition()).params;
		assertEquals(1, first.length);
		assertEquals("match", first[0].getName());
		assertEquals("yes", first[0].getValue());
		assertEquals("dir", rules[0].getCacheParams()[0].getName());
		assertEquals("/tmp/one", rules[0].getCacheParams()[0].getValue());
		// A rule with no parameters gets empty arrays rather than null.
		assertEquals(0, ((Condition)rules[1].getCacheCondition()).params.length);
		assertEquals(0, rules[1].getCacheParams().length);
	}

	@Test
	public void errorPagesPreferTheExceptionsKeyAndTheClientsLocale() throws Exception {
		ServicePropertyHandler handler = ServiceManager.getServiceManager().getServicePropertyHandler();
		// TransitionException has its own page, while SystemException falls back to the general
		// system page.
		assertEquals("/transition.jsp", handler.getSystemErrorPagePath("test", "svc", TransitionException.class.getName(), Locale.ROOT));
		assertEquals("/system.jsp", handler.getSystemErrorPagePath("test", "svc", SystemException.class.getName(), Locale.ROOT));
		// Locale.JAPANESE finds the /ja/ variant, and Locale.ROOT gets the default page.
		assertEquals("/ja/input.jsp", handler.getInputErrorPagePath("test", "svc", RequestException.class.getName(), Locale.JAPANESE));
		assertEquals("/input.jsp", handler.getInputErrorPagePath("test", "svc", RequestException.class.getName(), Locale.ROOT));
		try {
			handler.getServiceErrorPagePath("test", "none", SystemException.class.getName(), Locale.ROOT);
			fail("no error for an undefined service");
		} catch (ServicePropertyException e) {
			// The message ends with the key that was looked up: application, service, then
			// "error.page.service".
			assertTrue(e.getMessage(), e.getMessage().endsWith(" : test.none.error.page.service"));
		}
	}
}
