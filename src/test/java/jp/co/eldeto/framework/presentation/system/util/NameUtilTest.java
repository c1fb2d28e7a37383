/*
 * Tests NameUtil. A valid name is non-empty and made only of letters, digits, underscores and
 * hyphens. A valid application name is one or more such names joined by single dots. Both checks
 * refuse null and the empty string.
 */
package jp.co.eldeto.framework.presentation.system.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NameUtilTest {

	@Test
	public void namesAreLettersDigitsUnderscoresAndHyphens() {
		assertTrue(NameUtil.isValidName("order"));
		assertTrue(NameUtil.isValidName("page_2-b"));
		// A string of digit-led hex groups and hyphens passes, so a name may start with a digit.
		assertTrue(NameUtil.isValidName("1e8837c6-012f-4fc0-95cc-6f555aac66cf"));
		assertFalse(NameUtil.isValidName(null));
		assertFalse(NameUtil.isValidName(""));
		// Dots, slashes and spaces are refused in a plain name, which rules out ".." as well.
		assertFalse(NameUtil.isValidName("a.b"));
		assertFalse(NameUtil.isValidName("a/b"));
		assertFalse(NameUtil.isValidName("a b"));
		assertFalse(NameUtil.isValidName(".."));
	}

	@Test
	public void applicationNamesAreNamesJoinedByDots() {
		assertTrue(NameUtil.isValidApplicationName("sample"));
		assertTrue(NameUtil.isValidApplicationName("jp.sample-1"));
		assertFalse(NameUtil.isValidApplicationName(null));
		assertFalse(NameUtil.isValidApplicationName(""));
		// An empty segment, whether between, before or after dots, makes the application name
		// invalid.
		assertFalse(NameUtil.isValidApplicationName("jp..sample"));
		assertFalse(NameUtil.isValidApplicationName(".sample"));
		assertFalse(NameUtil.isValidApplicationName("sample."));
		// A slash is refused even though each side would be a valid name.
		assertFalse(NameUtil.isValidApplicationName("jp/sample"));
	}
}
