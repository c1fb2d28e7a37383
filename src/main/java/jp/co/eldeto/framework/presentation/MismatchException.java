package jp.co.eldeto.framework.presentation;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Is thrown when settings of tag controller are different with the Shipping name. 
 */
public class MismatchException extends SystemException
{
    /**
     * The constructor.
     */
    public MismatchException()
    {
        super();
    }

    /**
     * The constructor.
     *
     * @param msg The exception message.
     */
    public MismatchException(String msg)
    {
        super(msg);
    }

    /**
     * The constructor.
     *
     * @param msg The exception message.
     * @param throwable The cause of the exception.
     */
    public MismatchException(String msg, Throwable throwable)
    {
        super(msg, throwable);
    }
}
