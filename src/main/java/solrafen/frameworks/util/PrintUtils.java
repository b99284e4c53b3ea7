/*
 * Formats a bit rate with a decimal unit prefix for display.
 */
package solrafen.frameworks.util;

import java.text.DecimalFormat;

/**
 * Formatting helpers.
 */
public class PrintUtils {

    private static final String[] RATE_UNITS = { "b/s", "kb/s", "Mb/s", "Gb/s" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$


    /**
     * Formats a rate in the fitting decimal scale, for example 1500.0 gives "1.5 kb/s".
     * 
     * @param pBitsPerSecond the rate in bits per second
     * @return the rate with at most two fraction digits and its unit
     */
    public static String stringFromRate(double pBitsPerSecond) {
        double value = pBitsPerSecond;
        int unit = 0;
        // Divides by 1000 until the value is below 1000 or the largest unit is reached, so 2.5e12
        // shows as "2500 Gb/s". Negative rates scale by their magnitude.
        while (Math.abs(value) >= 1000 && unit < RATE_UNITS.length - 1) {
            value /= 1000;
            unit++;
        }
        return new DecimalFormat("0.##").format(value) + ' ' + RATE_UNITS[unit]; //$NON-NLS-1$
    }


    private PrintUtils() {
    }
}
