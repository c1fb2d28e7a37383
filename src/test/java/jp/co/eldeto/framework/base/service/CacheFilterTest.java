/*
 * Tests that CacheFilter sends the page text to both the client and a file cache, and that it lets
 * go of the request when the chain throws. The filter runs with a fake request and a proxy
 * response whose getWriter returns a PrintWriter over a StringWriter. RecordingCache puts its data
 * and header files in the test's temporary folder, reports nothing as cached, and stores itself in
 * a static field when initialised.
 */
package jp.co.eldeto.framework.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.system.property.PropertyParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheFilterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * These fields are static because the test never constructs RecordingCache itself. The cache
	 * reads the folder from here, and the test finds the cache through last.
	 */
	static File dir;
	static RecordingCache last;

	/** The cache of the tests' first cache rule: a page file in the test's folder. */
	public static class RecordingCache extends FileCache {
		public void init(PropertyParam[] params) { last = this; }
		public String getDataFilePath() { return new File(dir, "page.data").getPath(); }
		public String getHeaderFilePath() { return new File(dir, "page.header").getPath(); }
		public boolean isCached() { return false; }
		public void cancel() {}
	}

	/** Runs the chain behind the filter; the text the client got is returned. */
	private String filter(FilterChain chain) throws Exception {
		// The folder must be set before doFilter so the cache's file paths point into this test's
		// folder.
		dir = folder.getRoot();
		StringWriter client = new StringWriter();
		PrintWriter writer = new PrintWriter(client);
		HttpServletResponse response = (HttpServletResponse)Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] {HttpServletResponse.class}, (p, m, a) -> m.getName().equals("getWriter") ? writer : null);
		new CacheFilter().doFilter(ServletFakes.request(null), response, chain);
		return client.toString();
	}

	@Test
	public void eachPrintReachesTheClientAndTheCacheOnce() throws Exception {
		String text = filter((req, res) -> {
			PrintWriter out = res.getWriter();
			out.print("a");
			// println ends the line with the platform line separator, which is why the expected
			// text includes System.lineSeparator().
			out.println(1);
			out.write("b");
			out.write(new char[] {'c'});
		});
		assertEquals("a1" + System.lineSeparator() + "bc", text);
		// The cached file, read as UTF-8, must equal the client text exactly. This shows that each
		// print reached each side once, not twice or not at all.
		assertEquals(text, new String(Files.readAllBytes(new File(dir, "page.data").toPath()), "UTF-8"));
	}

	@Test
	public void theCacheIsDestroyedWhenTheChainFails() throws Exception {
		try {
			filter((req, res) -> {
				throw new IOException("chain failed");
			});
			fail();
		} catch (IOException e) {
			// last is the cache created for this run. A null request shows the filter cleared it
			// when the chain threw.
			assertTrue("the cache still holds the request", last.getRequest() == null);
		}
	}
}
