/*
 * Tests four validators through the shared check() helper. check() builds a ValidatorConfigImpl
 * from name/value pairs, initializes the validator and validates a RequestInfo whose only non-null
 * part is the Bean. It returns the detail's message, or null when the value passes. The Bean
 * offers a String text, an int count and a long big through getters. It also has a "hidden"
 * property with only a setter, and a test refers to a property "nothing" that has no accessor at
 * all.
 */
package jp.co.eldeto.framework.presentation.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.controller.ControllerObject;
import jp.co.eldeto.framework.presentation.system.validator.ValidatorConfigImpl;
import jp.co.eldeto.framework.presentation.view.ViewObject;

import org.junit.Test;

public class ValidatorsTest {

	/**
	 * Validators read its values through the getters named by the "property" parameter.
	 */
	public static class Bean implements ControllerObject {
		private String text;
		private int count;
		private long big;

		public Bean(String text, int count, long big) {
			this.text = text;
			this.count = count;
			this.big = big;
		}
		public String getText() { return text; }
		public int getCount() { return count; }
		public long getBig() { return big; }
		/**
		 * Setter only, so a validator has nothing to read for "hidden".
		 */
		public void setHidden(String value) { }
	}

	/**
	 * These are the default messages the validators produce when no "message" parameter is given.
	 */
	private static final String NOT_SET = "property value is not set up.";
	private static final String NOT_NUMERIC = "It is not a numerical value.";
	private static final String OUTSIDE = "numerical value is outside the range.";

	private static ValidatorConfig config(String... nameValues) {
		ValidatorConfigImpl config = new ValidatorConfigImpl();
		// The arguments are name/value pairs, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			config.setInitParameter(nameValues[i], nameValues[i + 1]);
		}
		return config;
	}

	/** Runs the validator on the bean; the detail's message, or null when the value passes. */
	private static String check(Validator validator, final Bean bean, String... params) throws ValidatorException {
		// Every call passes a new validator instance, so init runs once per check.
		validator.init(config(params));
		ValidationExceptionDetail detail = validator.validate(new RequestInfo() {
			public HttpServletRequest getRequest() { return null; }
			public HttpServletResponse getResponse() { return null; }
			public ControllerObject getControllerObject() { return bean; }
			public ViewObject getViewObject() { return null; }
			public ServiceResult getResult() { return null; }
			public Throwable getThrowable() { return null; }
		});
		// No detail means the value passed.
		return detail == null ? null : detail.getMessage();
	}

	private static String text(Validator validator, String value, String... params) throws ValidatorException {
		// count and big are 0; only the text matters here.
		return check(validator, new Bean(value, 0, 0), params);
	}

	@Test
	public void formatValidatorMatchesTheWholeValue() throws Exception {
		assertNull(text(new FormatValidator(), "ABC", "property", "text", "regex", "[A-Z]{3}"));
		// A "message" parameter replaces the default text, and "ABCD" fails because the whole
		// value must match [A-Z]{3}.
		assertEquals("three letters", text(new FormatValidator(), "ABCD", "property", "text", "regex", "[A-Z]{3}", "message", "three letters"));
		assertEquals("The value does not match the format.", text(new FormatValidator(), "ab", "property", "text", "regex", "[A-Z]+"));
		// A null value passes [A-Z]* but not [A-Z]+, so it is judged like an empty string.
		assertNull(text(new FormatValidator(), null, "property", "text", "regex", "[A-Z]*"));
		assertNotNull(text(new FormatValidator(), null, "property", "text", "regex", "[A-Z]+"));
		// Neither a property with no accessor nor one with only a setter produces an error.
		assertNull(text(new FormatValidator(), "ab", "property", "nothing", "regex", "[A-Z]+"));
		assertNull(text(new FormatValidator(), "ab", "property", "hidden", "regex", "[A-Z]+"));
		// The int 1 gives an error even though "1" would match [0-9].
		assertNotNull(check(new FormatValidator(), new Bean("ab", 1, 0), "property", "count", "regex", "[0-9]"));
		try {
			// "property" and "regex" are both required, and init reports the missing one by name.
			new FormatValidator().init(config("regex", "x"));
			fail();
		} catch (ValidatorException e) {
			assertEquals("The init parameter \"property\" is not defined.", e.getMessage());
		}
		try {
			new FormatValidator().init(config("property", "text"));
			fail();
		} catch (ValidatorException e) {
			assertEquals("The init parameter \"regex\" is not defined.", e.getMessage());
		}
	}

	@Test
	public void lengthValidatorChecksBothBounds() throws Exception {
		// Both bounds are inclusive: lengths 2 and 3 pass, while 1 and 4 fail with their own
		// messages.
		String[] params = {"property", "text", "min", "2", "max", "3"};
		assertNull(text(new LengthValidator(), "ab", params));
		assertNull(text(new LengthValidator(), "abc", params));
		assertEquals("character length is below the minimum.", text(new LengthValidator(), "a", params));
		assertEquals("character length is over maximum.", text(new LengthValidator(), "abcd", params));
		assertEquals(NOT_SET, text(new LengthValidator(), null, params));
		// Without "max", even a value of the minimum length produces a result.
		assertNotNull(text(new LengthValidator(), "ab", "property", "text", "min", "2"));
	}

	@Test
	public void numericValidatorAcceptsLongTextAndSkipsNumberProperties() throws Exception {
		// A leading minus sign is accepted. A decimal point or an empty string is not numeric.
		assertNull(text(new NumericValidator(), "-42", "property", "text"));
		assertEquals(NOT_NUMERIC, text(new NumericValidator(), "1.5", "property", "text"));
		assertEquals(NOT_NUMERIC, text(new NumericValidator(), "", "property", "text"));
		assertEquals(NOT_SET, text(new NumericValidator(), null, "property", "text"));
		// An int or long property passes without a numeric check.
		assertNull(check(new NumericValidator(), new Bean(null, 1, 1), "property", "count"));
		assertNull(check(new NumericValidator(), new Bean(null, 1, 1), "property", "big"));
	}

	@Test
	public void numericRangeValidatorReadsIntLongAndText() throws Exception {
		// The bounds 1 and 9 are inclusive, while 0 and 10 fall outside.
		String[] count = {"property", "count", "min", "1", "max", "9"};
		assertNull(check(new NumericRangeValidator(), new Bean(null, 1, 0), count));
		assertNull(check(new NumericRangeValidator(), new Bean(null, 9, 0), count));
		assertEquals(OUTSIDE, check(new NumericRangeValidator(), new Bean(null, 0, 0), count));
		assertEquals(OUTSIDE, check(new NumericRangeValidator(), new Bean(null, 10, 0), count));

		// The maximum is beyond the int range, so it has to be read as a long, and 5000000001 is
		// outside.
		String[] big = {"property", "big", "min", "1", "max", "5000000000"};
		assertNull(check(new NumericRangeValidator(), new Bean(null, 0, 5000000000L), big));
		assertEquals(OUTSIDE, check(new NumericRangeValidator(), new Bean(null, 0, 0), big));
		assertEquals(OUTSIDE, check(new NumericRangeValidator(), new Bean(null, 0, 5000000001L), big));

		// Text values are parsed before the range check; "x" is reported as not numeric and null
		// as not set.
		String[] text = {"property", "text", "min", "1", "max", "9"};
		assertNull(text(new NumericRangeValidator(), "5", text));
		assertEquals(OUTSIDE, text(new NumericRangeValidator(), "0", text));
		assertEquals(OUTSIDE, text(new NumericRangeValidator(), "10", text));
		assertEquals(NOT_NUMERIC, text(new NumericRangeValidator(), "x", text));
		assertEquals(NOT_SET, text(new NumericRangeValidator(), null, text));
		// Without "min", the check still gives a result for the value "5".
		assertNotNull(text(new NumericRangeValidator(), "5", "property", "text", "max", "9"));
	}
}
