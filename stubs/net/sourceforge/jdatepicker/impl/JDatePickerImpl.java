/*
 * Stand-in for the old net.sourceforge date picker API that AsDateChooser was written against; no
 * served version has it. It shows the date of the served org.jdatepicker model and opens its
 * calendar panel in a popup.
 */
package net.sourceforge.jdatepicker.impl;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdatepicker.DateModel;

/**
 * A text field showing the selected date and a button beside it that opens the calendar panel in
 * a popup. Choosing a day sets the model, closes the popup and updates the text.
 */
public class JDatePickerImpl extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JDatePanelImpl datePanel;
    private final JTextField textField = new JTextField(10);
    private final JButton button = new JButton("...");
    private final JPopupMenu popup = new JPopupMenu();

    public JDatePickerImpl(JDatePanelImpl datePanel) {
        super(new BorderLayout());
        this.datePanel = datePanel;
        textField.setEditable(false);
        add(textField, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
        popup.add(datePanel);

        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popup.show(JDatePickerImpl.this, 0, getHeight());
            }
        });
        datePanel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hidePopup();
                updateText();
            }
        });
        getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                updateText();
            }
        });
        updateText();
    }

    private void updateText() {
        Object value = getModel().isSelected() ? getModel().getValue() : null;
        textField.setText(value instanceof Calendar
                ? DateFormat.getDateInstance().format(((Calendar) value).getTime()) : "");
    }

    public DateModel<?> getModel() {
        return datePanel.getModel();
    }

    public JDatePanelImpl getJDateInstantPanel() {
        return datePanel;
    }

    public boolean isPopupVisible() {
        return popup.isVisible();
    }

    public void hidePopup() {
        popup.setVisible(false);
    }
}
