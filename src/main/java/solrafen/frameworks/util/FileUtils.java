/*
 * Stateless static helpers for file names and paths, plus a checked exception that records the
 * source and destination files of a failed operation. Apart from whichLinuxApplication, which
 * checks candidate files for existence and execute permission, the helpers work on names and paths
 * alone.
 */
package solrafen.frameworks.util;

import java.io.File;
import java.text.MessageFormat;
import java.util.Collection;

/**
 * File and path helpers.
 */
public class FileUtils {

    /**
     * A failed file operation, naming the source and destination it was working on.
     */
    public static class FileException extends Exception {

        private static final long serialVersionUID = 1L;

        /** The file being worked on. */
        public final File source;

        /** Where it was going; the source itself for a delete. */
        public final File dest;


        /**
         * Constructor.
         * 
         * @param pMessage message
         * @param pSource the file being worked on
         * @param pDest its destination
         */
        public FileException(String pMessage, File pSource, File pDest) {
            this(pMessage, null, pSource, pDest);
        }


        /**
         * Constructor.
         * 
         * @param pMessage message
         * @param pCause the cause
         * @param pSource the file being worked on
         * @param pDest its destination
         */
        public FileException(String pMessage, Throwable pCause, File pSource, File pDest) {
            super(pMessage, pCause);
            source = pSource;
            dest = pDest;
        }
    }


    /**
     * @param pParent a directory
     * @param pChild a file
     * @return true if pParent is a directory above pChild
     */
    public static boolean isParent(File pParent, File pChild) {
        File parent = pParent.getAbsoluteFile();
        // Starts at the child's parent, so a file is never its own parent. Both paths are made
        // absolute but not canonical, so they compare as written: /a is a parent of /a/b/c.txt but
        // not of /ab/c.
        for (File f = pChild.getAbsoluteFile().getParentFile(); f != null; f = f.getParentFile()) {
            if (f.equals(parent)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Finds the first copy name that is not among the siblings. Example: with the formats
     * "Copy of {0}" and "Copy ({1}) of {0}", "a.txt" gives "Copy of a.txt", then
     * "Copy (2) of a.txt", "Copy (3) of a.txt" and so on.
     * 
     * @param pName the original name
     * @param pFormats MessageFormat patterns: [0] takes the name, [1] the name and a number
     * @param pSiblingNames the names already taken
     * @return the generated name
     */
    public static String generateCopyName(String pName, String[] pFormats, Collection<String> pSiblingNames) {
        String name = MessageFormat.format(pFormats[0], pName);
        // Numbering starts at 2 because the unnumbered first format counts as the first copy; the
        // loop stops at the first name not in pSiblingNames.
        for (int i = 2; pSiblingNames.contains(name); i++) {
            name = MessageFormat.format(pFormats[1], pName, i);
        }
        return name;
    }


    /**
     * @param pPaths UNIX style paths, or null for none
     * @return the last name of each path, for example "/a/b.txt" gives "b.txt"
     */
    public static String[] fileNamesFromUnixPaths(String[] pPaths) {
        if (pPaths == null) {
            return new String[0];
        }
        String[] names = new String[pPaths.length];
        for (int i = 0; i < pPaths.length; i++) {
            String path = pPaths[i];
            // Trailing slashes are stripped but a lone "/" is kept, so "/a/b/" gives "b" and "/"
            // stays "/". A path with no slash is returned whole, since lastIndexOf gives -1 and
            // substring starts at 0.
            while (path.length() > 1 && path.endsWith("/")) { //$NON-NLS-1$
                path = path.substring(0, path.length() - 1);
            }
            names[i] = path.length() > 1 ? path.substring(path.lastIndexOf('/') + 1) : path;
        }
        return names;
    }


    /**
     * @param pUnixPath a UNIX style path
     * @param pOs the system the path is shown for
     * @return the path with Windows separators for Windows, else unchanged
     */
    public static String toDisplayPath(String pUnixPath, MiscUtils.Os pOs) {
        // Only WINDOWS changes the path; MAC, LINUX and null leave it as given.
        return pOs == MiscUtils.Os.WINDOWS ? toWindowsPath(pUnixPath) : pUnixPath;
    }


    /**
     * @param pPath a path
     * @return the path with Windows separators
     */
    public static String toWindowsPath(String pPath) {
        return pPath.replace('/', '\\');
    }


    /**
     * Finds the application to run on Linux.
     * 
     * @param pProperty system property that names the application
     * @param pDefaults applications to look for on the PATH, in order
     * @return the property's value when set, else the path of the first default found on the
     *         PATH, else null
     */
    public static String whichLinuxApplication(String pProperty, String[] pDefaults) {
        String app = System.getProperty(pProperty);
        // An empty property counts as unset.
        if (app != null && app.length() > 0) {
            return app;
        }
        String path = System.getenv("PATH"); //$NON-NLS-1$
        if (path == null) {
            return null;
        }
        // Defaults are tried in order, and each is searched across the whole PATH, so an earlier
        // default wins even when a later one sits in an earlier directory. Only a regular file
        // with execute permission matches.
        for (String name : pDefaults) {
            for (String dir : path.split(File.pathSeparator)) {
                File f = new File(dir, name);
                if (f.isFile() && f.canExecute()) {
                    return f.getPath();
                }
            }
        }
        return null;
    }


    private FileUtils() {
    }
}
