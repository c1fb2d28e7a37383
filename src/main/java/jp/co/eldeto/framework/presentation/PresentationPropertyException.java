package jp.co.eldeto.framework.presentation;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * It is thrown when a property value is illegal. 
 *
 */
public class PresentationPropertyException extends SystemException
{
    /**
     * The constructor.
     */
    public PresentationPropertyException()
    {
        super();
    }

    /**
     * The constructor.
     *
     * @param msg The exception message.
     */
    public PresentationPropertyException(String msg)
    {
        super(msg);
    }

    /**
     * The constructor.
     *
     * @param msg The exception message.
     * @param throwable The cause of the exception.
     */
    public PresentationPropertyException(String msg, Throwable throwable)
    {
        super(msg, throwable);
    }
}
