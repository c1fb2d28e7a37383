package jp.co.eldeto.framework.presentation;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * It is thrown when the description format of the name attribute is illegal. 
 */
public class NameFormatException extends SystemException
{
    /**
     * The constructor.
     */
    public NameFormatException()
    {
        super();
    }

    /**
     * The constructor.
     *
     * @param msg The exception message.
     */
    public NameFormatException(String msg)
    {
        super(msg);
    }

    /**
     * The constructor.
     *
     * @param msg The exception message.
     * @param throwable The cause of the exception.
     */
    public NameFormatException(String msg, Throwable throwable)
    {
        super(msg, throwable);
    }
}
