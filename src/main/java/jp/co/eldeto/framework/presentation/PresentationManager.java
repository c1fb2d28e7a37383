package jp.co.eldeto.framework.presentation;

import java.util.ResourceBundle;

import jp.co.eldeto.framework.presentation.system.util.Initializer;

public abstract class PresentationManager
{
    // -----------------------------------------------------------
    // Constant
    // -----------------------------------------------------------

    /** Log character string that a manager generates. */
    static String    LOG_HEAD       = "[J2EE][Presentation]";

    /** Name of a configulation file. */
    public static final String   CONFIG                  = "jp.co.eldeto.framework.presentation.manager";
    /** Key name about a manager class. */
    public static final String   MANAGER_CLASS_KEY       = "manager";

    // -----------------------------------------------------------
    // Variable
    // -----------------------------------------------------------

    /** Semaphore for initialization. */
    private static Initializer managerSemaphore
        = new Initializer();

    /** Instance of a PresentationManager. */
    private static PresentationManager  manager = null;

    // -----------------------------------------------------------
    // method
    // -----------------------------------------------------------

    /**
     * Obtain it after an instance generated.
     *
     * @return A PresentationManager instance.
     * @exception PresentationManagerException If generation of a PresentationManager instance fails.
     */
    public static PresentationManager getManager()
        throws PresentationManagerException
    {
        // local variable
        ResourceBundle                  bundle              = null;
        String                          managerClass        = null;


        // manager instaniation.
        if( managerSemaphore.isInitialized() == false )
        {
            synchronized( managerSemaphore )
            {
                if( managerSemaphore.isInitialized() == false )
                {
                    // a configulaiton file cannot be obtained → error.

                    // Obtain the name of a manager class.
                    bundle          = ResourceBundle.getBundle( CONFIG );
                    managerClass    = bundle.getString( MANAGER_CLASS_KEY );

                    // Instantiation.
                    try
                    {
                        manager = (PresentationManager)Class.forName( managerClass ).newInstance();
                    }
                    catch( InstantiationException e )
                    {
                        throw new PresentationManagerException(e.getMessage(),e);
                    }
                    catch( IllegalAccessException e )
                    {
                        throw new PresentationManagerException(e.getMessage(),e);
                    }
                    catch( ClassNotFoundException e )
                    {
                        throw new PresentationManagerException(e.getMessage(),e);
                    }

                    // A flag completion of initialization configuration.
                    managerSemaphore.setInitialized( true );
                }
            }
        }

        return  manager;
    }

    // -----------------------------------------------------------
    // abstract method
    // -----------------------------------------------------------

    /**
     * Constructor
    */
    protected PresentationManager(){}

    /**
     * Obtain process of a PresentationProperty.properties.
     *
     * @return PresentationPropertyHandler.
     */
    public abstract PresentationPropertyHandler getPresentationPropertyHandler();

    /**
     * Generate a token.
     *
     * @return A token (character string).
     * @exception PresentationManagerException When generation of a token fails.
     */
    public abstract String createToken() throws PresentationManagerException;

    /**
     * Lock a session.
     *
     * @param token A session token (character string).
     * @exception PresentationManagerException When locking the session fails.
     */
    public abstract void lockSession(String token) throws PresentationManagerException;

    /**
     * Unlock a session.
     *
     * @param token A session token (character string).
     * @exception PresentationManagerException When unlocking the session fails.
     */
    public abstract void unlockSession(String       token) throws PresentationManagerException;
}
