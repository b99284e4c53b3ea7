package solrafen.frameworks.util;

/**
 * Runs a runnable later on a thread of the implementation's choice.
 */
public interface ThreadInvoker {

    /**
     * Queues the runnable and returns without waiting for it.
     * 
     * @param runnable the work to run
     */
    void invokeLater(Runnable runnable);
}
