package jp.co.eldeto.framework.presentation;

import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.system.property.PropertyHandler;

/**
 * The interface for reading PresentationProperty.properties. 
 *
 */
public interface PresentationPropertyHandler extends PropertyHandler {
    /**
     * Obtain the application information.
     *
     * @param name The name of an application.
     * @return Application information.
     * @exception PresentationPropertyException It is thrown when a property value is illegal.
     */
    abstract Application getApplication( String name ) throws PresentationPropertyException;
}
