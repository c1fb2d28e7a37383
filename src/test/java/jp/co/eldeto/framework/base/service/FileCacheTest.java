/*
 * Tests that FileCache writes the response calls it receives to a header file and replays them
 * onto another response, and that its resets empty the data file. Every cache built by cache()
 * uses the same two files under the temporary folder. That lets replay() read, through a fresh
 * cache, what an earlier instance wrote. The recorder response turns each replayed call into a
 * "name(arg, ...)" string, so the expected lists name both the method and its arguments.
 */
package jp.co.eldeto.framework.base.service;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCacheTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FileCache cache() {
		// Within one test every call resolves to the same directory, so each instance reads and
		// writes the same page.data and page.header.
		final File dir = new File(folder.getRoot(), "cache");
		return new FileCache() {
			public String getDataFilePath() { return new File(dir, "page.data").getPath(); }
			public String getHeaderFilePath() { return new File(dir, "page.header").getPath(); }
			// The remaining overrides are inert: isCached reports false and cancel does nothing.
			public boolean isCached() { return false; }
			public void cancel() {}
		};
	}

	/** Replays the stored headers, through a new cache reading the same files. */
	private List<String> replay() throws Exception {
		List<String> calls = new ArrayList<>();
		FileCache cache = cache();
		cache.setResponse(ServletFakes.recorder(calls));
		cache.setCachedHeader();
		return calls;
	}

	private static void write(FileCache cache, String body) throws Exception {
		// The stream is closed at the end of the block, before the test looks at the file length.
		try (OutputStream out = cache.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
	}

	@Test
	public void headersAreReplayedInRecordedOrderWithTheirValues() throws Exception {
		FileCache cache = cache();
		cache.setHeader("X", "1");
		cache.addHeader("X", "2");
		cache.setIntHeader("I", 3);
		cache.addIntHeader("I", 4);
		cache.setDateHeader("D", 5L);
		cache.addDateHeader("D", 6L);
		cache.setContentType("text/plain");
		cache.setContentLength(7);
		cache.setLocale(Locale.JAPAN);
		cache.setStatus(201);
		cache.setStatus(404, "gone");
		// Order and repeats are kept. Each argument is printed with String.valueOf, so
		// Locale.JAPAN shows as ja_JP and the dates as the plain longs 5 and 6.
		assertEquals(Arrays.asList("setHeader(X, 1)", "addHeader(X, 2)", "setIntHeader(I, 3)", "addIntHeader(I, 4)",
				"setDateHeader(D, 5)", "addDateHeader(D, 6)", "setContentType(text/plain)", "setContentLength(7)",
				"setLocale(ja_JP)", "setStatus(201)", "setStatus(404, gone)"), replay());
	}

	@Test
	public void resetBufferKeepsTheHeadersAndResetClearsBoth() throws Exception {
		FileCache cache = cache();
		cache.setHeader("X", "1");
		write(cache, "body");
		// resetBuffer empties the data file but leaves the recorded header in place.
		cache.resetBuffer();
		assertEquals(0, new File(cache.getDataFilePath()).length());
		assertEquals(Arrays.asList("setHeader(X, 1)"), replay());

		write(cache, "again");
		// reset clears both files. A header added afterwards is recorded on its own, with nothing
		// from before it.
		cache.reset();
		assertEquals(0, new File(cache.getDataFilePath()).length());
		assertEquals(Collections.emptyList(), replay());
		cache.addHeader("Y", "2");
		assertEquals(Arrays.asList("addHeader(Y, 2)"), replay());
	}
}
