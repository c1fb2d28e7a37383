/*
 * Supplies the JavaBeans property list for FormTag, so that tag attributes without bean-style
 * names, such as action-point, accept-charset, class and onsubmit, map onto FormTag's getter and
 * setter pairs. Each descriptor pairs an attribute name with explicit accessor names, and
 * getPropertyDescriptors returns them all in one fixed-size array.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 *  formタグBeanInfo
 */
public class FormTagBeanInfo extends SimpleBeanInfo {
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {

		// i is pre-incremented before every store after the first, so the 25 descriptors fill
		// indices 0 through 24.
		int i = 0;
		// The size must equal the descriptor count; adding a property without enlarging the array
		// throws ArrayIndexOutOfBoundsException, and a larger size leaves null entries at the end.
		PropertyDescriptor[] properties = new PropertyDescriptor[25];

		// Each descriptor names its accessors explicitly, so the attribute name can differ from
		// the Java property name; e.g. class maps to getClassName and setClassName.
		try{
			//value
			properties[i] = new PropertyDescriptor("value",FormTag.class,"getValue","setValue");

			//action
			properties[++i] = new PropertyDescriptor("action-point",FormTag.class,"getActionPoint","setActionPoint");

			//accept
			properties[++i] = new PropertyDescriptor("accept",FormTag.class,"getAccept","setAccept");

			//accept-charset
			properties[++i] = new PropertyDescriptor("accept-charset",FormTag.class,"getAcceptCharset","setAcceptCharset");

			//enctype
			properties[++i] = new PropertyDescriptor("enctype",FormTag.class,"getEnctype","setEnctype");

			//method
			properties[++i] = new PropertyDescriptor("method",FormTag.class,"getMethod","setMethod");


			//dir
			properties[++i] = new PropertyDescriptor("dir",FormTag.class,"getDir","setDir");

			//id
			properties[++i] = new PropertyDescriptor("id",FormTag.class,"getId","setId");

			//lang
			properties[++i] = new PropertyDescriptor("lang",FormTag.class,"getLang","setLang");

			////////////////////////////////////////////////////////////////////////////////////////
			//CORE
			//class
			properties[++i] = new PropertyDescriptor("class",FormTag.class,"getClassName","setClassName");
			//name
			properties[++i] = new PropertyDescriptor("name",FormTag.class,"getName","setName");
			//onsubmit
			properties[++i] = new PropertyDescriptor("onsubmit",FormTag.class,"getOnSubmit","setOnSubmit");
			//onreset
			properties[++i] = new PropertyDescriptor("onreset",FormTag.class,"getOnReset","setOnReset");

			//style
			properties[++i] = new PropertyDescriptor("style",FormTag.class,"getStyle","setStyle");

			//title
			properties[++i] = new PropertyDescriptor("title",FormTag.class,"getTitle","setTitle");

			// EVENTS
			//onclick
			properties[++i] = new PropertyDescriptor("onclick",FormTag.class,"getOnClick","setOnClick");
			//ondblclick
			properties[++i] = new PropertyDescriptor("ondblclick",FormTag.class,"getOnDblClick","setOnDblClick");
			//onkeydown
			properties[++i] = new PropertyDescriptor("onkeydown",FormTag.class,"getOnKeyDown","setOnKeyDown");
			//onkeypress
			properties[++i] = new PropertyDescriptor("onkeypress",FormTag.class,"getOnKeyPress","setOnKeyPress");
			//onkeyup
			properties[++i] = new PropertyDescriptor("onkeyup",FormTag.class,"getOnKeyUp","setOnKeyUp");
			//onmousedown
			properties[++i] = new PropertyDescriptor("onmousedown",FormTag.class,"getOnMouseDown","setOnMouseDown");
			//onmousemove
			properties[++i] = new PropertyDescriptor("onmousemove",FormTag.class,"getOnMouseMove","setOnMouseMove");
			//onmouseout
			properties[++i] = new PropertyDescriptor("onmouseout",FormTag.class,"getOnMouseOut","setOnMouseOut");
			//onmouseover
			properties[++i] = new PropertyDescriptor("onmouseover",FormTag.class,"getOnMouseOver","setOnMouseOver");
			//onmouseup
			properties[++i] = new PropertyDescriptor("onmouseup",FormTag.class,"getOnMouseUp","setOnMouseUp");

		}catch(IntrospectionException e){
			// On an IntrospectionException, for example from a missing accessor, the later slots
			// stay null and the partly filled array is still returned.
			e.printStackTrace();
		}

		// A new array is built on each call.
		return properties;
	}


}
