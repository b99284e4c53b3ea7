package solrafen.frameworks.ui.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Time utility methods. */
public class TimeUtils {

    /** Format for hh:mm. */
    private static final DateFormat HOUR_MINUTES_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);

    /**
     * Short time format pattern. Won't include seconds.
     */
    private static final String     SHORT_TIME_FORMAT   = (HOUR_MINUTES_FORMAT instanceof SimpleDateFormat) ? ((SimpleDateFormat) HOUR_MINUTES_FORMAT)
                                                                .toPattern()
            : "H:mm"; //$NON-NLS-1$ 24 hours

    /** Format for month day. */
    private static final DateFormat MONTH_DAY_FORMAT    = new SimpleDateFormat("MMMM d"); //$NON-NLS-1$

    /** Format for date time "date time". */
    private static final DateFormat DATE_TIME_FORMAT      = DateFormat.getDateTimeInstance();

    /**
     * Format for short date.
     * 
     * @see #MONTH_DAY_FORMAT
     * @see java.text.DateFormat#getDateInstance()
     */
    private static final DateFormat SHORT_DATE_FORMAT   = DateFormat.getDateInstance();


    /** Hidden default constructor. */
    private TimeUtils() {
    }


    /**
     * Provides the time format used by
     * {@link #timeStringFromCalendar(Calendar)}. The format will depend
     * on Locale. It can be (used as is) to parse/display current time in
     * the GUI.
     * <p>
     * Intended to be used in a synchronized block.
     * </p>
     * 
     * @return time format to use
     * @see #getShortTimeFormatPattern()
     */
    public static DateFormat getShortTimeFormat() {
        // This returns the shared static instance. DateFormat keeps mutable state, so callers must
        // synchronize on it, as format() does.
        return HOUR_MINUTES_FORMAT;
    }


    /**
     * Time pattern (used by time format).
     * 
     * @return pattern
     * @see #getShortTimeFormat()
     */
    public static String getShortTimeFormatPattern() {
        return SHORT_TIME_FORMAT;
    }


    /**
     * Provides the date/time format.
     * 
     * @return The datetime format.
     */
    public static DateFormat getDateTimeFormat() {
        // This is also a shared instance; callers must synchronize on the returned object while
        // using it.
        return DATE_TIME_FORMAT;
    }


    /**
     * Formats a calendar value. This methods invokes the format in a
     * synchronized block.
     * 
     * @param pFormat the format
     * @param pTime the calendar value
     * @return the date string
     */
    private static String format(DateFormat pFormat, Calendar pTime) {
        // The lock is on the format object itself, so every user of a shared static format
        // serializes on the same monitor.
        synchronized (pFormat) {
            return pFormat.format(pTime.getTime());
        }
    }


    /**
     * Returns a friendly string for a date to be displayed in the GUI.
     * <p>
     * If date is on same day as today, return "hh:mm", otherwise
     * "tomorrow/yesterday at hh:mm", or "month-day at hh:mm".
     * </p>
     * 
     * @param time given moment in time
     * @return user-friendly string for that moment in time
     */
    public static String timeStringFromCalendar(Calendar time) {
        return timeStringFromCalendar(time, null);
    }


    /**
     * Returns a friendly string for a date to be displayed in the GUI. Displays
     * day, month and year when the date is not in the current year.
     * 
     * @param pTime given moment in time
     * @return user-friendly string for that moment in time
     * @see #SHORT_DATE_FORMAT
     */
    public static String dateTimeStringFromCalendar(Calendar pTime) {
        // Passing true makes dates outside the current year show the locale's short date,
        // including the year.
        return timeStringFromCalendar(pTime, null, true);
    }


    /**
     * Returns a friendly string for a date to be displayed in the GUI.
     * <p>
     * If pFormat is null then if given date is on same day today return
     * hh:mm, otherwise tomorrow/yesterday at hh:mm, or month-day at hh:mm.
     * </p>
     * 
     * @param pTime given moment in time
     * @param pFormat SimpleDateFormat-compatible format for the time
     *        string. If null, a default format is used. If not null, this
     *        will produce a format for new SimpleDateFormat(pFormat)
     * @return user-friendly string for that moment in time
     */
    public static String timeStringFromCalendar(Calendar pTime, String pFormat) {
        return timeStringFromCalendar(pTime, pFormat, false);
    }


    /**
     * Factored implementation for public methods.
     * 
     * @param pTime given moment in time
     * @param pFormat SimpleDateFormat-compatible format for the time
     *        string. If null then either a default format or
     *        {@link #SHORT_DATE_FORMAT} is used.
     * @param pNoDefaultFormat if pFormat is null, the date is not in the
     *        current year and this argument value is true then return
     *        {@link #SHORT_DATE_FORMAT} (otherwise, "hh:mm",
     *        "tomorrow/yesterday at hh:mm" or "month-day at hh:mm" based
     *        on date value).
     * @return user-friendly string for that moment in time
     */
    private static String timeStringFromCalendar(Calendar pTime, String pFormat, boolean pNoDefaultFormat) {
        String stringTime;

        if (pFormat == null) {
            // "Now" is taken in the default time zone. Each calendar's fields are read in its own
            // zone.
            GregorianCalendar now = new GregorianCalendar();
            // Relative wording is used only within the same year. December 31 and January 1 of
            // adjacent years never read as yesterday or tomorrow.
            if (now.get(Calendar.YEAR) == pTime.get(Calendar.YEAR)) {
                if (now.get(Calendar.DAY_OF_YEAR) == pTime.get(Calendar.DAY_OF_YEAR)) {
                    stringTime = format(HOUR_MINUTES_FORMAT, pTime);

                } else if (now.get(Calendar.DAY_OF_YEAR) + 1 == pTime.get(Calendar.DAY_OF_YEAR)) {
                    stringTime = Messages.getMessage("time.tomorrowAt", format(HOUR_MINUTES_FORMAT, pTime)); //$NON-NLS-1$

                } else if (now.get(Calendar.DAY_OF_YEAR) - 1 == pTime.get(Calendar.DAY_OF_YEAR)) {
                    stringTime = Messages.getMessage("time.yesterdayAt", format(HOUR_MINUTES_FORMAT, pTime)); //$NON-NLS-1$

                } else {
                    stringTime = Messages.getMessage("time.dayAt", //$NON-NLS-1$
                            format(MONTH_DAY_FORMAT, pTime), format(HOUR_MINUTES_FORMAT, pTime));
                }

            } else {
                if (pNoDefaultFormat) {
                    stringTime = format(SHORT_DATE_FORMAT, pTime);

                } else {
                    // Without pNoDefaultFormat the year is dropped, so a date from another year
                    // reads like one in this year.
                    stringTime = Messages.getMessage("time.dayAt", //$NON-NLS-1$
                            format(MONTH_DAY_FORMAT, pTime), format(HOUR_MINUTES_FORMAT, pTime));
                }
            }

        } else {
            // A new format is built on every call, so no lock is needed. An invalid pattern throws
            // IllegalArgumentException.
            SimpleDateFormat format = new SimpleDateFormat(pFormat);
            stringTime = format.format(pTime.getTime());
        }

        return stringTime;
    }


    /**
     * Convenience method. Call timeStringFromCalendar(Calendar) after putting
     * the long param into a Calendar.
     * 
     * @param pMs millis since epoch
     * @return user-friendly string for that moment in time
     * @see #timeStringFromCalendar(Calendar)
     * @see #timeStringFromCalendar(Calendar, String pFormat)
     */
    public static String timeStringFromEpoch(long pMs) {
        return timeStringFromEpoch(pMs, null);
    }


    /**
     * Convenience method. Call timeStringFromCalendar(Calendar, String)
     * after putting the long param into a Calendar.
     * 
     * @param pMs millis since epoch
     * @param pFormat SimpleDateFormat-compatible format for the time
     *        string. If null, a default format is used. If not null, this
     *        will produce a format for new SimpleDateFormat(pFormat)
     * @return user-friendly string for that moment in time
     * @see #timeStringFromCalendar(Calendar)
     * @see #timeStringFromCalendar(Calendar, String pFormat)
     */
    public static String timeStringFromEpoch(long pMs, String pFormat) {
        // The calendar uses the default time zone and locale, so the same millis can display
        // differently on other machines.
        GregorianCalendar time = new GregorianCalendar();
        time.setTimeInMillis(pMs);
        return timeStringFromCalendar(time, pFormat);
    }


    /**
     * Creates a period of time based on seconds given: if over 24 hours,
     * display day and hours, if over 1 hour, display hours and minutes, if
     * over 1 minute display minutes and seconds, otherwise display seconds.
     * 
     * @param pSeconds number of seconds
     * @return period of time
     */
    public static String timePeriodStringFromSeconds(long pSeconds) {
        // Integer division truncates. For example, 91800 s is 1 day with 5400 s left, and that
        // remainder rounds to 2 hours.
        long days = pSeconds / (24 * 60 * 60);

        if (days > 0) {
            long hours = Math.round((pSeconds % (24 * 60 * 60)) / (60f * 60f));
            // A remainder that rounds to a whole day is carried: 172799 s gives 2 days 0 hours.
            days += hours / 24;
            hours %= 24;
            return Messages.getMessage("time.duration.day.hour", days, hours); //$NON-NLS-1$
        }

        // Reached only for less than a day. For example, 3700 s is 1 hour, and the remaining 100 s
        // rounds to 2 minutes.
        long hours = pSeconds / (60 * 60);
        if (hours > 0) {
            long minutes = Math.round((pSeconds % (60 * 60)) / 60f);
            hours += minutes / 60;
            minutes %= 60;
            return Messages.getMessage("time.duration.hour.mn", hours, minutes); //$NON-NLS-1$
        }

        // Seconds are the exact remainder, with no rounding: 125 s gives 2 minutes and 5 seconds.
        long minutes = pSeconds / 60;
        if (minutes > 0) {
            return Messages.getMessage("time.duration.mn.sec", minutes, pSeconds % 60); //$NON-NLS-1$
        }

        // 0 and all negative values end here, because every quotient above is 0 or negative. The
        // raw seconds are shown.
        return Messages.getMessage("time.duration.sec", pSeconds); //$NON-NLS-1$
    }
}
