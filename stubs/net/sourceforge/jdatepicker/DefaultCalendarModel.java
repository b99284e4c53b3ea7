/*
 * Stand-in for the old net.sourceforge date picker API that AsDateChooser was written against; no
 * served version has it. The calendar model itself is the served org.jdatepicker one.
 */
package net.sourceforge.jdatepicker;

import org.jdatepicker.impl.UtilCalendarModel;

/**
 * A date model whose value is a {@link java.util.Calendar}.
 */
public class DefaultCalendarModel extends UtilCalendarModel {
}
