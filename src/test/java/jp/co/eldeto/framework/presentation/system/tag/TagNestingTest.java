/*
 * Tests that framework JSP tags throw from doStartTag when placed under the wrong parent. start()
 * sets the parent, starts the tag and returns the JspException, failing the test if none is
 * thrown. Messages are compared with the package's i18n bundle.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;

import jp.co.eldeto.framework.base.web.tag.FrameworkTagException;

public class TagNestingTest {

	private static final ResourceBundle I18N =
		ResourceBundle.getBundle("jp.co.eldeto.framework.presentation.system.tag.i18n");

	private static JspException start(Tag tag, Tag parent) {
		tag.setParent(parent);
		try {
			tag.doStartTag();
		} catch (JspException e) {
			// The exception is returned rather than rethrown, so callers can check its message or
			// type.
			return e;
		}
		fail(tag.getClass().getSimpleName() + " started outside its parent");
		// Never reached after fail; it is there only so the method compiles.
		return null;
	}

	@Test
	public void tagsOutsideTheirParentFail() {
		assertEquals(I18N.getString("FormTag.FormMustInBody"), start(new FormTag(), null).getMessage());
		assertEquals(I18N.getString("SubmitTag.SubmitMustInForm"), start(new SubmitTag(), new BodyTag()).getMessage());
		// A ParamTag directly under a FormTag is refused with a FrameworkTagException.
		assertTrue(start(new ParamTag(), new FormTag()) instanceof FrameworkTagException);
		// These two only check that an exception is thrown, not its message.
		start(new BodyTag(), new HeadTag());
		start(new TitleTag(), new HtmlTag());

		// a submit inside a form without a name cannot address the form
		assertEquals(I18N.getString("SubmitTag.FormNeedsNameAtttibute"), start(new SubmitTag(), new FormTag()).getMessage());
	}
}
