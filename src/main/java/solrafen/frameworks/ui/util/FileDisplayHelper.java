package solrafen.frameworks.ui.util;

import solrafen.frameworks.util.FileUtils;
import solrafen.frameworks.util.MiscUtils;

/**
 * UI helper methods for file displays.
 * 
 */
public class FileDisplayHelper {

    /**
     * Converts a list of file paths into a user friendly display of file names.
     * 
     * @param pPaths the paths (UNIX style)
     * @param pFilesToShow maximum number of file names to display
     * @param pOs the operation system of the paths
     * @return display string
     */
    public static String toFileNameDisplayString(String[] pPaths, int pFilesToShow, MiscUtils.Os pOs) {
        // Each path is reduced to its file name first. The names then get the same joining, limit
        // and messages as full paths.
        return toFilePathDisplayString(FileUtils.fileNamesFromUnixPaths(pPaths), pFilesToShow, pOs);
    }


    /**
     * Converts a list of file name paths into a user friendly display of file
     * paths.
     * 
     * @param pPaths the paths (UNIX style)
     * @param pFilesToShow maximum number of file paths to display
     * @param pOs the operation system of the paths
     * @return display string
     */
    public static String toFilePathDisplayString(String[] pPaths, int pFilesToShow, MiscUtils.Os pOs) {
        // Null and empty input both give an empty string, not a message.
        if ((pPaths == null) || (pPaths.length == 0)) {
            return ""; //$NON-NLS-1$
        }

        // A single path is shown on its own, whatever pFilesToShow is, even 0.
        if (pPaths.length == 1) {
            return FileUtils.toDisplayPath(pPaths[0], pOs);

        } else {
            // A limit of 0 shows only the count of items, never any names.
            if (pFilesToShow == 0) {
                return Messages.getMessage("file.display.items.number", pPaths.length); //$NON-NLS-1$
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; (i < pFilesToShow) && (i < pPaths.length); i++) {
                    if (i == 0) {
                        sb.append(FileUtils.toDisplayPath(pPaths[0], pOs));
                    } else {
                        sb.append(", ").append(FileUtils.toDisplayPath(pPaths[i], pOs)); //$NON-NLS-1$
                    }
                }

                // The ellipsis marks omitted names. For example, 5 paths with a limit of 2 give
                // "a, b, ...", and the message still receives the full count of 5.
                if (pFilesToShow < pPaths.length) {
                    sb.append(", ..."); //$NON-NLS-1$
                }

                return Messages.getMessage("file.display.items.list", pPaths.length, sb.toString()); //$NON-NLS-1$
            }
        }
    }


    private FileDisplayHelper() {
    }
}
