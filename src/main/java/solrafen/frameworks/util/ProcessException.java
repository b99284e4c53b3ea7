/*
 * A checked exception holding a message and the underlying cause when a process cannot be started,
 * as ProcessUtils throws it for an IOException.
 */
package solrafen.frameworks.util;

/**
 * Thrown when a process cannot be started.
 */
public class ProcessException extends Exception {

    private static final long serialVersionUID = 1L;


    /**
     * Constructor.
     * 
     * @param pMessage message
     * @param pCause the cause
     */
    public ProcessException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }
}
