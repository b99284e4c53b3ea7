/*
 * Checks three things: that an OK/Cancel dialog reacts to validation results, that the validation
 * message texts and the key-filtered result model behave as expected, and that picking a day in
 * the date chooser's popup sets the date. The Swing tests run their whole body inside
 * invokeAndWait, so components are built, changed and asserted on the event dispatch thread while
 * the test thread waits. Every test builds its own components, and any window it creates is
 * disposed at the end.
 */
package solrafen.frameworks.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static solrafen.frameworks.ui.Ui.find;

import solrafen.frameworks.ui.validation.IconFeedbackPanel;
import solrafen.frameworks.ui.validation.ValidationMessages;
import solrafen.frameworks.ui.validation.ValidationResultModelEx;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.DefaultValidationResultModel;
import com.jgoodies.validation.view.ValidationComponentUtils;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FeedbackAndDateTest {

    /**
     * The handlers are empty, so pressing OK or Cancel has no side effect and the dialog can be
     * built freely.
     */
    static class Dialog extends OKCancelDialog {
        protected void handleCancelActionPerformed(ActionEvent pE) {
        }

        protected void handleOkActionPerformed(ActionEvent pE) {
        }
    }

    @Test
    public void errorsDisableOkAndShowFeedbackIcons() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JPanel content = new JPanel();
                JTextField name = new JTextField(10);
                JTextField port = new JTextField(5);
                // Message keys are how JGoodies links a validation message to a component: a
                // message keyed "name" belongs to the first field and one keyed "port" to the
                // second.
                ValidationComponentUtils.setMessageKey(name, "name");
                ValidationComponentUtils.setMessageKey(port, "port");
                content.add(name);
                content.add(port);
                DefaultValidationResultModel model = new DefaultValidationResultModel();
                Dialog dialog = new Dialog();
                // The test expects this call to wrap the content in an IconFeedbackPanel and to
                // leave OK enabled while the model holds no result; an error keyed "name", which
                // is in this array, is what later turns OK off.
                dialog.setContentPane(content, model, new String[] { "name" });
                dialog.pack();
                assertTrue(dialog.getContentPane() instanceof IconFeedbackPanel);
                assertTrue(dialog.getOkAction().isEnabled());

                // One error on name and one warning on port: the test expects OK to turn off,
                // validateInput to return false, the name field to get the JGoodies error
                // background, and one icon per message, two in all, with the error's icon first
                // and the error text as its tooltip.
                ValidationResult result = new ValidationResult();
                result.addError("Name is required", "name");
                result.addWarning("Unusual port", "port");
                model.setResult(result);
                assertFalse(dialog.getOkAction().isEnabled());
                assertFalse(dialog.validateInput());
                assertEquals(ValidationComponentUtils.getErrorBackground(), name.getBackground());
                // Layout is forced here so the icon positions are current before the first icon's
                // x is compared with the field's.
                dialog.getContentPane().doLayout();
                List<JLabel> icons = find(dialog.getContentPane(), JLabel.class);
                assertEquals(2, icons.size());
                assertEquals("Name is required", icons.get(0).getToolTipText());
                // The field's bounds are relative to the inner content panel, so they are
                // converted into the feedback panel's coordinates; the error icon is expected at
                // the field's left edge.
                Rectangle nameBounds = SwingUtilities.convertRectangle(content, name.getBounds(), dialog.getContentPane());
                assertEquals(nameBounds.x, icons.get(0).getX());

                // Clearing the result must undo both effects: OK is enabled again and no icon
                // labels remain.
                model.setResult(ValidationResult.EMPTY);
                assertTrue(dialog.getOkAction().isEnabled());
                assertEquals(0, find(dialog.getContentPane(), JLabel.class).size());
                dialog.dispose();
            }
        });
    }

    @Test
    public void validationMessagesAndFilteredErrors() {
        // The exact texts are asserted, so rewording either constant fails this test.
        assertEquals("The host name must be at most 256 characters long.", ValidationMessages.ERR_HOST_LENGTH);
        assertEquals("This field is required.", ValidationMessages.ERR_REQUIRED_FIELD);
        DefaultValidationResultModel model = new DefaultValidationResultModel();
        // "all" wraps the shared model with no filter, while "portOnly" only counts messages keyed
        // "port"; both are driven by the one underlying model.
        ValidationResultModelEx all = new ValidationResultModelEx(model);
        ValidationResultModelEx portOnly = new ValidationResultModelEx(model, new String[] { "port" });
        List<Object> changes = new ArrayList<Object>();
        // Traced: the name error leaves portOnly without errors, so its hasNoErrors stays true and
        // nothing fires; the port error then flips it to false and fires once, which gives
        // "[false]".
        portOnly.addPropertyChangeListener(ValidationResultModelEx.PROPERTY_HAS_NO_ERRORS, e -> changes.add(e.getNewValue()));
        ValidationResult result = new ValidationResult();
        result.addError(ValidationMessages.ERR_REQUIRED_FIELD, "name");
        model.setResult(result);
        assertTrue(all.isHasErrors());
        assertTrue(portOnly.isHasNoErrors());
        result = new ValidationResult();
        result.addError(ValidationMessages.ERR_PORT_RANGE, "port");
        model.setResult(result);
        assertTrue(portOnly.isHasErrors());
        assertEquals("[false]", changes.toString());
    }

    @Test
    public void pickingADayFromThePopupSetsTheDate() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                // The chooser goes into a visible frame because showing a popup needs its invoker
                // on screen.
                AsDateChooser chooser = new AsDateChooser();
                frame.add(chooser);
                frame.pack();
                frame.setVisible(true);
                try {
                    // Only year, month and day are set, to 1 March 2024, and the time of day stays
                    // at now; the text is only checked for the year because its format follows the
                    // locale.
                    Calendar start = Calendar.getInstance();
                    start.set(2024, Calendar.MARCH, 1);
                    chooser.setDate(start);
                    // The first text field and the first button found in the chooser are taken to
                    // be the date text and the popup button.
                    JTextField text = find(chooser, JTextField.class).get(0);
                    String before = text.getText();
                    assertTrue(before, before.contains("2024"));

                    find(chooser, JButton.class).get(0).doClick();
                    assertTrue(chooser.isPopupVisible());
                    JTable days = find(chooser.getJDateInstantPanel(), JTable.class).get(0);
                    // Every cell of the day table is scanned for the text "15", and that cell gets
                    // the press, release and click of a real single left click, placed 2 pixels
                    // inside its top left corner.
                    for (int row = 0; row < days.getRowCount(); row++) {
                        for (int col = 0; col < days.getColumnCount(); col++) {
                            if ("15".equals(String.valueOf(days.getValueAt(row, col)))) {
                                Rectangle cell = days.getCellRect(row, col, true);
                                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
                                    days.dispatchEvent(new MouseEvent(days, id, System.currentTimeMillis(), 0,
                                            cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
                                }
                            }
                        }
                    }
                    // The click must close the popup, set the day to 15 while keeping March, and
                    // change the shown text.
                    assertFalse(chooser.isPopupVisible());
                    assertEquals(15, chooser.getDate().get(Calendar.DAY_OF_MONTH));
                    assertEquals(Calendar.MARCH, chooser.getDate().get(Calendar.MONTH));
                    assertFalse(before.equals(text.getText()));
                    chooser.getJDateInstantPanel();
                    chooser.cancel();
                } finally {
                    // Disposing in finally frees the frame even when an assertion above fails.
                    frame.dispose();
                }
            }
        });
    }
}
