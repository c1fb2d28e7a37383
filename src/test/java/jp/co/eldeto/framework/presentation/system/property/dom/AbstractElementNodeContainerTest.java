/*
 * Tests how AbstractElementNodeContainer finds direct child elements by tag name. Matches come in
 * document order, and comments, whitespace text and grandchildren are ignored. getParameter
 * returns the text of the first matching child. A container built on a null element answers every
 * lookup as empty.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class AbstractElementNodeContainerTest {

	private static AbstractElementNodeContainer container(Element element) {
		// The empty body creates an anonymous subclass so that the container can be instantiated.
		return new AbstractElementNodeContainer(element) {};
	}

	@Test
	public void directChildrenAreFoundByTagInDocumentOrder() throws Exception {
		// The root has a b element nested inside c, a comment, a newline text node and an empty d
		// element.
		String xml = "<a><b>1</b><!-- c --><c><b>nested</b></c>\n<b>  2 \n</b><d/></a>";
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		AbstractElementNodeContainer a = container(root);

		List texts = new ArrayList();
		for (Iterator it = a.getChildElements("b").iterator(); it.hasNext();) {
			texts.add(((Element)it.next()).getTextContent());
		}
		// The text of the second b keeps its surrounding spaces and newline, and the nested b is
		// not among the results.
		assertEquals("[1,   2 \n]", texts.toString());
		assertEquals("c", a.getChildElement("c").getTagName());
		assertNull(a.getChildElement("x"));
		assertTrue(a.getChildElements("x").isEmpty());

		// The first direct b wins; the nested "nested" value is not seen from the root.
		assertEquals("1", a.getParameter("b"));
		// An empty element gives "", while a missing one gives null.
		assertEquals("", a.getParameter("d"));
		assertNull(a.getParameter("x"));
		// The nested b is found once the container is built on c itself.
		assertEquals("nested", container(a.getChildElement("c")).getParameter("b"));
	}

	@Test
	public void aMissingElementHasNoChildren() {
		// With no element, lookups return null or an empty list instead of throwing.
		AbstractElementNodeContainer none = container(null);
		assertNull(none.getChildElement("b"));
		assertTrue(none.getChildElements("b").isEmpty());
		assertNull(none.getParameter("b"));
	}
}
