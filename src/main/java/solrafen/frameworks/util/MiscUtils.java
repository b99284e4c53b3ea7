/*
 * Tells which operating system the JVM runs on from the os.name property, which is read once when
 * the class loads and lower-cased. A missing property gives an empty name, for which every test is
 * false.
 */
package solrafen.frameworks.util;

/**
 * Platform helpers.
 */
public class MiscUtils {

    /** Operating systems. */
    public enum Os {
        WINDOWS, MAC, LINUX
    }


    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(); //$NON-NLS-1$ //$NON-NLS-2$


    /** @return true on Mac OS */
    public static boolean isMac() {
        return OS_NAME.startsWith("mac"); //$NON-NLS-1$
    }


    /** @return true on Windows */
    public static boolean isWindows() {
        return OS_NAME.startsWith("windows"); //$NON-NLS-1$
    }


    /** @return true on Linux */
    public static boolean isLinux() {
        return OS_NAME.startsWith("linux"); //$NON-NLS-1$
    }


    private MiscUtils() {
    }
}
