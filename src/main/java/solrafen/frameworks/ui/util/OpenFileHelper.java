package solrafen.frameworks.ui.util;

import solrafen.frameworks.util.FileUtils;
import solrafen.frameworks.util.MiscUtils;
import solrafen.frameworks.util.ProcessException;
import solrafen.frameworks.util.ProcessUtils;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper to open a file or a folder with the platform's default
 * application, falling back to a platform specific command.
 * 
 */
public class OpenFileHelper {

    /**
     * Default Linux web browsers to search.
     * 
     * @see #LINUX_BROWSER_PROPERTY
     */
    public static final String[]                    DEFAULT_LINUX_BROWSERS         = { "firefox", "opera", //$NON-NLS-1$ //$NON-NLS-2$
                                                                                           "konqueror", "epiphany", //$NON-NLS-1$ //$NON-NLS-2$
                                                                                           "mozilla", "netscape" }; //$NON-NLS-1$ //$NON-NLS-2$


    /**
     * Default Linux file managers to search.
     * 
     * @see #LINUX_FILE_MANAGER_PROPERTY
     */
    public static final String[]                    DEFAULT_LINUX_FILE_MANAGERS    = { "dolphin", "nautilus" }; //$NON-NLS-1$ //$NON-NLS-2$


    /** Property naming the Linux browser application. */
    public static final String                      LINUX_BROWSER_PROPERTY         = "browser.linux";              //$NON-NLS-1$


    /** Property naming the Linux file manager application. */
    public static final String                      LINUX_FILE_MANAGER_PROPERTY    = "file.manager.linux";         //$NON-NLS-1$


    private static final Logger                     LOGGER                         = LoggerFactory.getLogger(OpenFileHelper.class);


    /**
     * Exception that can be thrown by open file, for instance when no
     * application is found to open the file on Linux.
     * <p>
     * Failures of the {@link Desktop} implementation are ignored; such an
     * exception only occurs on the fallback code path.
     * </p>
     * 
     */
    public static class OpenFileException extends Exception {

        /**
         * Constructor.
         */
        public OpenFileException() {
            this(null, null);
        }


        /**
         * Constructor.
         * 
         * @param pMessage message
         * @param pCause the cause
         */
        public OpenFileException(String pMessage, Throwable pCause) {
            super(pMessage, pCause);
        }


        /** Constructor. */
        public OpenFileException(String pMessage) {
            this(pMessage, null);
        }


        /** Constructor. */
        public OpenFileException(Throwable pCause) {
            this(null, pCause);
        }
    }


    /**
     * Opens the file at the given path, first with {@link Desktop}, then
     * with a platform specific command.
     * 
     * @param pFilePath path
     * @throws IOException error trying to open the file
     * @throws ProcessException fail to lauch process
     * @throws OpenFileException no application found to open the file
     * @throws FileNotFoundException if file does not exist
     */
    public static void openFile(String pFilePath) throws IOException, ProcessException, OpenFileException {
        // Existence is checked before any attempt, so neither Desktop nor the fallback commands
        // are ever given a missing file. FileNotFoundException is an IOException, so callers
        // catching IOException also get it.
        File f = new File(pFilePath);
        if (!f.exists()) {
            throw new FileNotFoundException("File does not exist: " + pFilePath); //$NON-NLS-1$
        }

        // first try to use Desktop
        try {
            // If Desktop is unsupported, no exception is raised. Control falls through to the
            // platform command.
            if (Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();
                LOGGER.debug("Opening file: " + pFilePath); //$NON-NLS-1$
                desktop.open(f);
                // Return on success so the file is not opened a second time by the fallback.
                return;
            }
        } catch (Exception e) {
            // Desktop might encounter troubles on some platforms
            String msg = "Unable to use Desktop#open(): " + e.getLocalizedMessage(); //$NON-NLS-1$
            // Any Desktop failure, including runtime exceptions, is only logged at debug level,
            // with its cause if present. The platform command is then tried, so the caller does
            // not see the Desktop error.
            if (e.getCause() != null) {
                msg = msg + ", with cause: " + e.getCause(); //$NON-NLS-1$
            }

            LOGGER.debug(msg);
        }

        // then try a platform command
        openFileJava5(f);
    }


    /**
     * @param pFile file.
     * @throws IOException if IO error occur.
     * @throws OpenFileException open failure.
     * @throws ProcessException fail to lauch process
     */
    private static void openFileJava5(File pFile)
            throws IOException, OpenFileException, ProcessException {
        // Windows has its own command choice for files and folders, so it returns before the Linux
        // or "open" logic.
        if (MiscUtils.isWindows()) {
            openFileJava5Windows(pFile);
            return;
        }

        // Collect data:

        String filePath = pFile.getAbsolutePath();

        // Execute open file command:

        String[] cmd;
        // A folder first tries a file manager. If none is found, or for a plain file, a browser
        // opens the path. The error names only the default browsers.
        if (MiscUtils.isLinux()) {
            // for Linux use either given property or default applications
            String browser = null;
            if (pFile.isDirectory()) {
                browser = FileUtils.whichLinuxApplication(LINUX_FILE_MANAGER_PROPERTY, DEFAULT_LINUX_FILE_MANAGERS);
            }
            if (browser == null) {
                browser = FileUtils.whichLinuxApplication(LINUX_BROWSER_PROPERTY, DEFAULT_LINUX_BROWSERS);
            }
            if (browser == null) {
                throw new OpenFileException(Messages.getMessage("OpenFileHelper.open-file.linux-no-app.error", //$NON-NLS-1$
                        filePath, Arrays.toString(DEFAULT_LINUX_BROWSERS)));
            }
            cmd = new String[] { browser, filePath };

        } else {
            // for other OS's use "open"
            cmd = new String[] { "open", filePath }; //$NON-NLS-1$
        }

        // Non-blocking: this returns without waiting for the launched application to exit.
        ProcessUtils.execProcessNonBlocking(cmd, null, null);
    }


    private static void openFileJava5Windows(File pFile) throws ProcessException {

        // Collect data:

        String filePath = pFile.getAbsolutePath();

        // Determine command:

        String[] cmd = null;
        if (pFile.isDirectory()) {
            // Explorer is given the path converted by FileUtils.toWindowsPath. The rundll32 branch
            // passes the absolute path unchanged.
            cmd = new String[] { "explorer", FileUtils.toWindowsPath(filePath) }; //$NON-NLS-1$
        }
        // A null command here means the target is not a folder. Such a file is opened through the
        // url.dll FileProtocolHandler with its associated application.
        if (cmd == null) {
            cmd = new String[] { "rundll32", "url.dll,FileProtocolHandler", filePath }; //$NON-NLS-1$ //$NON-NLS-2$
        }

        ProcessUtils.execProcessNonBlocking(cmd, null, null);
    }
}
