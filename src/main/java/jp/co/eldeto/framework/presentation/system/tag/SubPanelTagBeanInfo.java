/*
 * Maps the hyphenated JSP attribute "sub-panel-point" to SubPanelTag's getSubPanelPoint and
 * setSubPanelPoint, which introspection could not pair by name alone.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * SubPanelTag 用の BeanInfo.
 */
public class SubPanelTagBeanInfo extends SimpleBeanInfo{
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor props[] = new PropertyDescriptor[1];
        try {
        props[0] = new PropertyDescriptor("sub-panel-point" ,SubPanelTag.class,"getSubPanelPoint" ,"setSubPanelPoint" );
        } catch(IntrospectionException e) {
            // On failure the single slot stays null, but the array is still returned.
            e.printStackTrace();
        }

        return props;
    }
}
