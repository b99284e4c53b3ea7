package solrafen.frameworks.ui.unit;

import solrafen.frameworks.util.CalcUtils;

/**
 * Type safe unit of time.
 * 
 */
public enum TimeUnitE {
    /**
     * Labels are read from resources when the enum is first initialized. They are returned by
     * toString for display, so they must not be used as identifiers.
     */
    HOURS(Messages.getString("TimeUnitE.Hours")), //$NON-NLS-1$
    MINUTES(Messages.getString("TimeUnitE.Minutes")), //$NON-NLS-1$
    SECONDS(Messages.getString("TimeUnitE.Seconds")), //$NON-NLS-1$
    ;


    /** The default time unit. */
    public static final TimeUnitE  DEFAULT = SECONDS;

    private String                 description;


    /**
     * Constructor.
     * 
     * @param name description string.
     */
    private TimeUnitE(String name) {
        this.description = name;
    }


    /**
     * Calculates seconds.
     * 
     * @param value number of units.
     * @param unit time unit of value.
     * @return seconds number.
     */
    public static long secondsFromUnit(long value, TimeUnitE unit) {
        // Negative input returns -1 and never throws. Callers must check for -1, because every
        // valid result is zero or more.
        if (value < 0) {
            return -1;
        }
        switch (unit) {
        case HOURS:
            return CalcUtils.hoursToSeconds(value);
        case MINUTES:
            return CalcUtils.minutesToSeconds(value);
        case SECONDS:
            return value;
        default:
            // Reached only if a constant has no case. With assertions disabled, it quietly returns
            // -1.
            assert false;
            return -1;
        }
    }


    /**
     * Calculates units number from given seconds.
     * 
     * @param seconds number of seconds.
     * @param unit wanted unit.
     * @return value in given unit.
     */
    public static long secondsToUnit(long seconds, TimeUnitE unit) {
        // Same contract as secondsFromUnit: a negative input gives -1.
        if (seconds < 0) {
            return -1;
        }
        switch (unit) {
        case HOURS:
            return CalcUtils.secondsToHours(seconds);
        case MINUTES:
            return CalcUtils.secondsToMinutes(seconds);
        case SECONDS:
            return seconds;
        default:
            assert false;
            return -1;
        }
    }


    /**
     * This is a UI function.
     * 
     * @return description string.
     */
    @Override
    public String toString() {
        return description;
    }
}
