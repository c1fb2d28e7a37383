/*
 * Wraps one DOM element and gives subclasses lookups over its direct children only: the first
 * child with a tag name, all children with that name, and a child's trimmed text. A null element
 * is allowed and behaves as an element with no children.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOMの要素を保持し、その直下の子要素と子要素の値を取得する機能を提供する抽象クラスです。<br />
 */
public abstract class AbstractElementNodeContainer {

    /** 要素 */
    private Element element;

    /**
     * インスタンス化します。
     *
     * @param element 要素
     */
    protected AbstractElementNodeContainer(Element element) {
        this.element = element;
    }

    /**
     * 保持している要素を取得します。
     *
     * @return 要素
     */
    protected Element getElement() {
        return element;
    }

    /**
     * 指定されたタグ名の最初の直下の子要素を取得します。
     *
     * @param name タグ名
     * @return 子要素。存在しない場合(要素がnullの場合を含む)はnull
     */
    protected Element getChildElement(String name) {
        // A null element behaves as an element with no children instead of throwing.
        if (element == null) return null;
        // Only direct children are visited, unlike getElementsByTagName, which searches all
        // descendants.
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            // The name is compared exactly and case-sensitively with getTagName, which includes
            // any namespace prefix.
            if (node.getNodeType() == Node.ELEMENT_NODE && ((Element)node).getTagName().equals(name))
                return (Element)node;
        }
        return null;
    }

    /**
     * 指定されたタグ名の直下の子要素を文書の順にすべて取得します。
     *
     * @param name タグ名
     * @return 子要素(Element)のコレクション
     */
    protected Collection getChildElements(String name) {
        // The result is always a new list, empty when nothing matches, so callers need no null
        // check.
        Collection elements = new ArrayList();
        if (element == null) return elements;
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && ((Element)node).getTagName().equals(name))
                elements.add(node);
        }
        return elements;
    }

    /**
     * 指定されたタグ名の直下の子要素のテキストを前後の空白を除いて取得します。
     *
     * @param name タグ名
     * @return テキスト。子要素が存在しない場合はnull
     */
    protected String getParameter(String name) {
        Element child = getChildElement(name);
        if (child == null) return null;
        // getTextContent joins the text of all descendants; for example, "  abc \n" gives "abc",
        // and an empty child gives "" rather than null.
        return child.getTextContent().trim();
    }
}
