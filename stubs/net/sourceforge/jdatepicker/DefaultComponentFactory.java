/*
 * Stand-in for the old net.sourceforge date picker API that AsDateChooser was written against; no
 * served version has it.
 */
package net.sourceforge.jdatepicker;

import net.sourceforge.jdatepicker.impl.JDatePanelImpl;

/**
 * Creates date components.
 */
public class DefaultComponentFactory {

    /**
     * @return a calendar panel on a new {@link DefaultCalendarModel}
     */
    public JDatePanelImpl createJDatePanel() {
        return new JDatePanelImpl(new DefaultCalendarModel());
    }
}
