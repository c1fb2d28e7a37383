/*
 * Tests that DefaultMessagePropertyHandler, given a bundle parameter naming TestMessageConfig,
 * returns the text for a code and group.
 */
package jp.co.eldeto.framework.system.message;

import static org.junit.Assert.assertEquals;

import jp.co.eldeto.framework.system.property.PropertyParam;

import org.junit.Test;

public class DefaultMessagePropertyHandlerTest {

	@Test
	public void messageIsReadUnderGroupDotCode() throws Exception {
		PropertyParam bundle = new MessagePropertyParam();
		bundle.setName("bundle");
		bundle.setValue("TestMessageConfig");
		DefaultMessagePropertyHandler handler = new DefaultMessagePropertyHandler();
		handler.init(new PropertyParam[] {bundle});

		assertEquals("Input is required.", handler.getMessage("E001", "admin"));
		// An unknown code or an empty group yields an empty string rather than null.
		assertEquals("", handler.getMessage("E999", "admin"));
		assertEquals("", handler.getMessage("E001", ""));
	}
}
