/*
 * Starts external commands and turns a start failure into the checked ProcessException.
 */
package solrafen.frameworks.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Process helpers.
 */
public class ProcessUtils {

    /**
     * Starts a command and returns without waiting for it.
     * 
     * @param pCommand the command and its arguments
     * @param pEnvironment "name=value" entries, or null to inherit this process' environment
     * @param pDirectory the working directory, or null for this process' one
     * @return the started process
     * @throws ProcessException the command could not be started
     */
    public static Process execProcessNonBlocking(String[] pCommand, String[] pEnvironment, File pDirectory)
            throws ProcessException {
        try {
            // The caller owns the returned process: nothing here reads its output streams or waits
            // for it to end.
            return Runtime.getRuntime().exec(pCommand, pEnvironment, pDirectory);
        } catch (IOException e) {
            // The message names the command and its arguments as Arrays.toString renders them,
            // such as [ls, -l].
            throw new ProcessException("Cannot start " + Arrays.toString(pCommand), e); //$NON-NLS-1$
        }
    }


    private ProcessUtils() {
    }
}
