/*
 * Converts between hours, minutes and seconds with long arithmetic: conversions to seconds
 * multiply, and conversions from seconds divide and truncate.
 */
package solrafen.frameworks.util;

/**
 * Time arithmetic helpers.
 */
public class CalcUtils {

    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR   = 60 * SECONDS_PER_MINUTE;


    /** @return the seconds in the given number of hours */
    public static long hoursToSeconds(long pHours) {
        return pHours * SECONDS_PER_HOUR;
    }


    /** @return the seconds in the given number of minutes */
    public static long minutesToSeconds(long pMinutes) {
        return pMinutes * SECONDS_PER_MINUTE;
    }


    /** @return the whole hours in the given seconds, rounded down */
    public static long secondsToHours(long pSeconds) {
        // Integer division truncates toward zero: 7199 seconds gives 1 hour, and -1 second gives
        // 0.
        return pSeconds / SECONDS_PER_HOUR;
    }


    /** @return the whole minutes in the given seconds, rounded down */
    public static long secondsToMinutes(long pSeconds) {
        return pSeconds / SECONDS_PER_MINUTE;
    }


    private CalcUtils() {
    }
}
