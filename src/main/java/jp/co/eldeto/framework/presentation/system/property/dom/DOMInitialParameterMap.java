/*
 * Offers the init-param children of an element as a lookup of parameter names to values. The table
 * is built on first use from every init-param child, each read through the nested parameter class,
 * and the same table serves every later call.
 */
package jp.co.eldeto.framework.presentation.system.property.dom;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * DOMの定義から初期化パラメータの取得機能を提供するクラスです。<br />
 * 
 */
public class DOMInitialParameterMap extends AbstractElementNodeContainer {

    /** タグ名ID */
    private final static String ID_TAG_NAME = "init-param";

    /** 初期化パラメータのMAP */
    private Hashtable parameterMap = null;

    /**
     * インスタンス化します。
     *
     * @param element 要素
     */
    public DOMInitialParameterMap(Element element) {
        super(element);
    }

    /**
     * 設定された初期化パラメータを取得します。
     *
     * @param key キー名
     * @return 初期化パラメータの値
     */
    public String getInitParameter(String key) {
        // An unknown key gives null, while a null key makes Hashtable throw NullPointerException.
        return (String)getParameterMap().get(key);
    }

    /**
     * パラメータの名前の一覧を取得します
     *
     * @return パラメータ名の一覧
     */
    public Enumeration getInitParameterNames() {
        // Hashtable.keys() returns its keys as an Enumeration, in no defined order.
        return getParameterMap().keys();
    }

    /**
     * Map形式で初期化パラメータを取得します。<br />
     * すべての初期化パラメータが取得できます。<br />
     *
     * @return 初期化パラメータ
     */
    private synchronized Hashtable getParameterMap() {
        // The method is synchronized, so concurrent first calls build the table only once, and the
        // field is assigned only after the table is filled.
        if (parameterMap == null) {
            Hashtable map = new Hashtable();
            Collection collection = getChildElements(ID_TAG_NAME);
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Element node = (Element)iterator.next();
                DOMInitialParameter parameter = new DOMInitialParameter(node);
                // Hashtable rejects null keys and values, so a null name or value from an
                // init-param makes put throw. When a name repeats, the last value wins.
                map.put(parameter.getParameterName(), parameter.getParameterValue());
            }
            parameterMap = map;
        }
        return parameterMap;
    }

    /**
     * Element要素から初期化パラメータを取得・設定をする内部クラスです。<br />
     * init-paramタグとそのタグで定義されている初期化パラメータをサポートします。<br />
     * 
     */
    private static class DOMInitialParameter extends AbstractElementNodeContainer {
        /** ID 名前 */
        private final static String ID_NAME = "param-name";

        /** ID 値 */
        private final static String ID_VALUE = "param-value";

        /**
         * インスタンス化します。
         *
         * @param element 初期化パラメータElement
         */
        protected DOMInitialParameter(Element element) {
            super(element);
        }

        /**
         * パラメータ名の取得
         *
         * @return 初期化パラメータ定義のname
         */
        public String getParameterName() {
            // The name is read from the param-name parameter of the init-param element.
            return getParameter(ID_NAME);
        }

        /**
         * パラメータ値の取得
         *
         * @return 初期化パラメータ定義のvalue
         */
        public String getParameterValue() {
            // The value is read from the param-value parameter of the same element.
            return getParameter(ID_VALUE);
        }
    }
}
