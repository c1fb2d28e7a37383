/*
 * Tests that TagWriter.printAttribute escapes values and skips nulls, and that EventsAttributes
 * prints only the event attributes that are set. StringJspWriter gathers everything printed into
 * one StringWriter, so the output can be compared as a single string. The buffer is emptied
 * between the two parts of the test.
 */
package jp.co.eldeto.framework.base.web.tag;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspWriter;

import org.junit.Test;

import jp.co.eldeto.framework.base.web.tag.attribute.EventsAttributes;

public class TagWriterTest {

	/** A JspWriter collecting what is printed. */
	static class StringJspWriter extends JspWriter {
		/**
		 * The test empties this between checks with getBuffer().setLength(0).
		 */
		final StringWriter text = new StringWriter();
		/**
		 * The writer has a buffer size of 0 and no auto-flush; everything goes straight to text,
		 * so getRemaining reports 0.
		 */
		StringJspWriter() { super(0, false); }
		public void write(char[] c, int off, int len) { text.write(c, off, len); }
		/**
		 * A null string is written as "null", via String.valueOf.
		 */
		public void print(String s) { text.write(String.valueOf(s)); }
		public void print(Object o) { print(String.valueOf(o)); }
		public void print(boolean b) { print(String.valueOf(b)); }
		public void print(char c) { print(String.valueOf(c)); }
		public void print(int i) { print(String.valueOf(i)); }
		public void print(long l) { print(String.valueOf(l)); }
		public void print(float f) { print(String.valueOf(f)); }
		public void print(double d) { print(String.valueOf(d)); }
		public void print(char[] c) { print(new String(c)); }
		/**
		 * The line separator is always "\n", so expected strings do not depend on the platform.
		 */
		public void newLine() { print("\n"); }
		public void println() { newLine(); }
		public void println(String s) { print(s); newLine(); }
		public void println(Object o) { print(o); newLine(); }
		public void println(boolean b) { print(b); newLine(); }
		public void println(char c) { print(c); newLine(); }
		public void println(int i) { print(i); newLine(); }
		public void println(long l) { print(l); newLine(); }
		public void println(float f) { print(f); newLine(); }
		public void println(double d) { print(d); newLine(); }
		public void println(char[] c) { print(c); newLine(); }
		/**
		 * The buffer operations do nothing, because nothing is ever held back.
		 */
		public void clear() { }
		public void clearBuffer() { }
		public void flush() { }
		public void close() { }
		public int getRemaining() { return 0; }
	}

	@Test
	public void printsEscapedAttributesAndSkipsNulls() throws IOException {
		StringJspWriter out = new StringJspWriter();
		TagWriter writer = new TagWriter(out);
		// <, >, & and the double quote become entities, and each attribute is written with a
		// leading space.
		writer.printAttribute("title", "a<b> & \"c\"");
		writer.printAttribute("style", null);
		// A null value is skipped, but an empty string still prints as value="".
		writer.printAttribute("value", "");
		assertEquals(" title=\"a&lt;b&gt; &amp; &quot;c&quot;\" value=\"\"", out.text.toString());

		// only the event attributes that are set come out, onclick through printOnClick
		out.text.getBuffer().setLength(0);
		// Overriding printOnClick shows that onclick is printed through this hook rather than
		// directly.
		EventsAttributes events = new EventsAttributes() {
			protected void printOnClick() throws IOException {
				getTagWriter().printAttribute("onclick", "go();" + getOnClick());
			}
		};
		events.setTagWriter(writer);
		events.setOnClick("x()");
		events.setOnKeyUp("k()");
		// Only onclick and onkeyup are set, and they come out in that order.
		events.printAttributes();
		assertEquals(" onclick=\"go();x()\" onkeyup=\"k()\"", out.text.toString());
	}
}
