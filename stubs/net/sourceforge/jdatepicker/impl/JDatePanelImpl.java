/*
 * Stand-in for the old net.sourceforge date picker API that AsDateChooser was written against; no
 * served version has it. The calendar panel is the served org.jdatepicker one, with its own texts.
 */
package net.sourceforge.jdatepicker.impl;

import java.util.Properties;
import java.util.ResourceBundle;

import net.sourceforge.jdatepicker.DefaultCalendarModel;

/**
 * A month calendar on a {@link DefaultCalendarModel}; choosing a day sets the model and fires an
 * action event.
 */
public class JDatePanelImpl extends org.jdatepicker.impl.JDatePanelImpl {

    private static final long serialVersionUID = 1L;

    public JDatePanelImpl(DefaultCalendarModel model) {
        super(model, texts());
    }

    private static Properties texts() {
        ResourceBundle bundle = ResourceBundle.getBundle("org.jdatepicker.i18n.Text");
        Properties texts = new Properties();
        for (String key : bundle.keySet()) {
            texts.setProperty(key, bundle.getString(key));
        }
        return texts;
    }
}
