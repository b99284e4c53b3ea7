/*
 * Maps an array of files to their names, giving an empty array instead of null for a null input.
 */
package solrafen.frameworks.util;

import java.io.File;

/**
 * Conversion helpers.
 */
public class ConversionUtils {

    /**
     * @param pFiles the files, may be null
     * @return the files' names in the same order, or an empty array for null
     */
    public static String[] nameStringsFromFiles(File[] pFiles) {
        if (pFiles == null) {
            return new String[0];
        }
        String[] names = new String[pFiles.length];
        for (int i = 0; i < pFiles.length; i++) {
            // getName keeps only the last path part, so /tmp/a.txt gives a.txt.
            names[i] = pFiles[i].getName();
        }
        return names;
    }


    private ConversionUtils() {
    }
}
