/*
 * Drives a OneTypeTablePanel of strings through its real buttons and dialogs: adding through the
 * input dialog, refusing duplicates, asking before removal and enabling the remove button. Names
 * supplies one "Name" column, trimmed rows and a non-blank check, and its NamedType words appear
 * in the dialog titles and messages the test looks for. Clicks that open modal dialogs go through
 * Ui.later so the test thread stays free to find and answer them.
 */
package solrafen.frameworks.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static solrafen.frameworks.ui.Ui.click;
import static solrafen.frameworks.ui.Ui.dialog;
import static solrafen.frameworks.ui.Ui.edt;
import static solrafen.frameworks.ui.Ui.find;
import static solrafen.frameworks.ui.Ui.later;
import static solrafen.frameworks.ui.Ui.waitUntil;

import solrafen.frameworks.ui.Ui;


import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class OneTypeTablePanelTest {

    static class Names extends OneTypeTablePanel<String> {
        Names() {
            // The singular "name" builds titles such as "Add name" and "Duplicate name"; the
            // plural shows in "Remove the 2 selected names?".
            super(String.class, new Object[] { "Name" }, new NamedType() {
                public String getName() {
                    return "name";
                }

                public String getPluralName() {
                    return "names";
                }
            });
        }

        protected String[] createRow(Object[] userInput) {
            // Trimming makes "  Ada " stored as "Ada", so a later "Ada" counts as a duplicate.
            return new String[] { userInput[0].toString().trim() };
        }

        protected boolean validateInput(Object[] userInput) {
            // Blank or whitespace-only input is refused.
            return !userInput[0].toString().trim().isEmpty();
        }
    }

    @After
    public void dispose() throws Exception {
        Ui.disposeWindows();
    }

    private static void add(Names names, String name) throws Exception {
        // The click opens a modal dialog whose setVisible blocks until it closes, so waiting for
        // it with edt would never return.
        later(() -> names.addButton.doClick());
        JDialog d = dialog("Add name");
        edt(() -> find(d, JTextField.class).get(0).setText(name));
        click("Add name", "OK");
    }

    private static String rows(JTable table) throws Exception {
        return edt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < table.getRowCount(); r++) {
                sb.append(table.getValueAt(r, 0)).append(' ');
            }
            return sb.toString().trim();
        });
    }

    @Test
    public void addRefusesDuplicatesAndRemoveAsksFirst() throws Exception {
        Names names = edt(() -> {
            JFrame frame = new JFrame();
            Names n = new Names();
            frame.add(n);
            frame.pack();
            frame.setVisible(true);
            return n;
        });
        assertEquals("Add...", names.addButton.getText());
        assertFalse(names.removeButton.isEnabled());
        assertEquals("Remove the selected entries", names.removeButton.getToolTipText());

        add(names, "Grace");
        add(names, "  Ada ");
        waitUntil("two rows", () -> names.getTable().getRowCount() == 2);
        // Rows are sorted, so Ada comes before Grace although Grace was added first, and the newly
        // added row is selected.
        assertEquals("Ada Grace", rows(names.getTable()));
        assertEquals("Ada", edt(() -> names.getTable().getSelectedRowContent()[0]));

        add(names, "Ada");
        JDialog duplicate = dialog("Duplicate name");
        assertTrue(edt(() -> Ui.text(duplicate)).contains("The name \"Ada\" is already in the list."));
        click("Duplicate name", "OK");
        // the input dialog comes back until the user cancels
        click("Add name", "Cancel");
        waitUntil("input closed", () -> !names.getAddDialog().isShowing());
        assertEquals("Ada Grace", rows(names.getTable()));
        // With duplicates allowed, the same input is added as a third row.
        names.setAllowDuplicates(true);
        add(names, "Ada");
        waitUntil("duplicate added", () -> names.getTable().getRowCount() == 3);

        // Selects view rows 0 and 1, the two "Ada" rows.
        edt(() -> names.getTable().setRowSelectionInterval(0, 1));
        later(() -> names.removeButton.doClick());
        JDialog confirm = dialog("Confirm Removal");
        assertTrue(edt(() -> Ui.text(confirm)).contains("Remove the 2 selected names?"));
        click("Confirm Removal", "No");
        waitUntil("confirm closed", () -> !confirm.isShowing());
        // Answering "No" leaves all three rows.
        assertEquals(3, (int) edt(() -> names.getTable().getRowCount()));
        later(() -> names.removeButton.doClick());
        click("Confirm Removal", "Yes");
        waitUntil("removed", () -> names.getTable().getRowCount() == 1);
        assertEquals("Grace", rows(names.getTable()));
        // After removal the selection moves to the remaining row.
        assertEquals("Grace", edt(() -> names.getTable().getSelectedRowContent()[0]));
        assertTrue(names.removeButton.isEnabled());
        edt(() -> names.getTable().removeAllRows());
        // An empty table has nothing to select, so the remove button turns off.
        assertFalse(edt(() -> names.removeButton.isEnabled()));
    }
}
