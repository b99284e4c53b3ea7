package solrafen.frameworks.ui.view;

import solrafen.frameworks.util.ThreadInvoker;

import javax.swing.SwingUtilities;

/**
 * Implementation that invokes a runnable on the swing thread.
 */
public class SwingThreadInvoker implements ThreadInvoker {

    /* (non-Javadoc)
     * @see solrafen.frameworks.util.ThreadInvoker#invokeLater(java.lang.Runnable)
     */
    public void invokeLater(Runnable runnable) {
        // Queues the runnable on the event dispatch thread and returns at once, even when already
        // on it.
        SwingUtilities.invokeLater(runnable);
    }
}
