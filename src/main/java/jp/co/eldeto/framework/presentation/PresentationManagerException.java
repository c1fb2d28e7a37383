package jp.co.eldeto.framework.presentation;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * It is thrown when an exception occurs in PresentationManager. 
 *
 */
public class PresentationManagerException extends SystemException
{
    /**
     * The constructor.
     */
    public PresentationManagerException()
    {
        super();
    }

    /**
     * The constructor.
     *
     * @param msg The exception message.
     */
    public PresentationManagerException(String msg)
    {
        super(msg);
    }

    /**
     * The constructor.
     *
     * @param msg The exception message.
     * @param throwable The cause of the exception.
     */
    public PresentationManagerException(String msg, Throwable throwable)
    {
        super(msg, throwable);
    }
}
