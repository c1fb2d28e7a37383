/*
 * Tells JavaBeans introspection, and so the JSP container when it sets tag attributes, which
 * LinkTag getter and setter pair backs each attribute of the link tag. Each descriptor names its
 * accessor methods explicitly, so attribute names with hyphens such as "action-point", or reserved
 * ones such as "class", can map to Java methods whose names differ.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * LinkTag 用の BeanInfo.
 */
public class LinkTagBeanInfo extends SimpleBeanInfo{
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The length must equal the number of descriptors filled below (indexes 0 through 29).
        // Adding an attribute means raising the length and using the next index; otherwise the
        // assignment throws ArrayIndexOutOfBoundsException, or a trailing slot stays null.
        PropertyDescriptor props[] = new PropertyDescriptor[30];
        try {
            props[ 0] = new PropertyDescriptor("value" ,LinkTag.class,"getValue" ,"setValue" );
            props[ 1] = new PropertyDescriptor("action-point" ,LinkTag.class,"getActionPoint" ,"setActionPoint" );
            props[ 2] = new PropertyDescriptor("accesskey" ,LinkTag.class,"getAccesskey" ,"setAccesskey" );
            props[ 3] = new PropertyDescriptor("charset" ,LinkTag.class,"getCharset" ,"setCharset" );
            props[ 4] = new PropertyDescriptor("coords" ,LinkTag.class,"getCoords" ,"setCoords" );
            props[ 5] = new PropertyDescriptor("dir" ,LinkTag.class,"getDir" ,"setDir" );
            props[ 6] = new PropertyDescriptor("hreflang" ,LinkTag.class,"getHreflang" ,"setHreflang" );
            props[ 7] = new PropertyDescriptor("id" ,LinkTag.class,"getId" ,"setId" );
            props[ 8] = new PropertyDescriptor("lang" ,LinkTag.class,"getLang" ,"setLang" );
            // The "class" attribute goes to getClassName and setClassName because a getClass
            // accessor would collide with Object.getClass, which is final and returns a Class.
            props[ 9] = new PropertyDescriptor("class" ,LinkTag.class,"getClassName" ,"setClassName" );
            props[10] = new PropertyDescriptor("name" ,LinkTag.class,"getName" ,"setName" );
            props[11] = new PropertyDescriptor("onblur" ,LinkTag.class,"getOnBlur" ,"setOnBlur" );
            props[12] = new PropertyDescriptor("onclick" ,LinkTag.class,"getOnClick" ,"setOnClick" );
            props[13] = new PropertyDescriptor("ondblclick" ,LinkTag.class,"getOnDblClick" ,"setOnDblClick" );
            props[14] = new PropertyDescriptor("onfocus" ,LinkTag.class,"getOnFocus" ,"setOnFocus" );
            props[15] = new PropertyDescriptor("onkeydown" ,LinkTag.class,"getOnKeyDown" ,"setOnKeyDown" );
            props[16] = new PropertyDescriptor("onkeypress" ,LinkTag.class,"getOnKeyPress" ,"setOnKeyPress" );
            props[17] = new PropertyDescriptor("onkeyup" ,LinkTag.class,"getOnKeyUp" ,"setOnKeyUp" );
            props[18] = new PropertyDescriptor("onmousedown" ,LinkTag.class,"getOnMouseDown" ,"setOnMouseDown" );
            props[19] = new PropertyDescriptor("onmousemove" ,LinkTag.class,"getOnMouseMove" ,"setOnMouseMove" );
            props[20] = new PropertyDescriptor("onmouseout" ,LinkTag.class,"getOnMouseOut" ,"setOnMouseOut" );
            props[21] = new PropertyDescriptor("onmouseover" ,LinkTag.class,"getOnMouseOver" ,"setOnMouseOver" );
            props[22] = new PropertyDescriptor("onmouseup" ,LinkTag.class,"getOnMouseUp" ,"setOnMouseUp" );
            props[23] = new PropertyDescriptor("rel" ,LinkTag.class,"getRel" ,"setRel" );
            props[24] = new PropertyDescriptor("rev" ,LinkTag.class,"getRev" ,"setRev" );
            props[25] = new PropertyDescriptor("shape" ,LinkTag.class,"getShape" ,"setShape" );
            props[26] = new PropertyDescriptor("style" ,LinkTag.class,"getStyle" ,"setStyle" );
            props[27] = new PropertyDescriptor("tabindex" ,LinkTag.class,"getTabindex" ,"setTabindex" );
            props[28] = new PropertyDescriptor("title" ,LinkTag.class,"getTitle" ,"setTitle" );
            props[29] = new PropertyDescriptor("type" ,LinkTag.class,"getType" ,"setType" );
        } catch(IntrospectionException e) {
            // The exception is only printed and the array is still returned, so the slot whose
            // descriptor failed and every later slot stay null.
            e.printStackTrace();
        }

        return props;
    }
}
