/*
 * Drives the view dialogs through their real buttons and key bindings: input dialogs, a message
 * dialog that grows with its text, a text dialog with paste, the OKCancelDialog hooks, a
 * CloseDialog, and a PreferencesDialog with tabs. Each test gets a new owner frame, and all
 * windows are disposed afterwards. Modal dialogs are shown with Ui.later, found by title with
 * Ui.dialog and answered with Ui.click, because setVisible on a modal dialog does not return until
 * it closes.
 */
package solrafen.frameworks.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solrafen.frameworks.ui.Ui.button;
import static solrafen.frameworks.ui.Ui.click;
import static solrafen.frameworks.ui.Ui.dialog;
import static solrafen.frameworks.ui.Ui.edt;
import static solrafen.frameworks.ui.Ui.find;
import static solrafen.frameworks.ui.Ui.later;
import static solrafen.frameworks.ui.Ui.waitUntil;

import solrafen.frameworks.ui.Ui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DialogsTest {

    private JFrame frame;

    @Before
    public void owner() throws Exception {
        frame = edt(() -> new JFrame());
    }

    @After
    public void dispose() throws Exception {
        Ui.disposeWindows();
    }

    /**
     * Runs the action bound to Escape in the root pane's WHEN_IN_FOCUSED_WINDOW map rather than
     * posting a key event, so keyboard focus does not matter; a dialog with no Escape binding
     * fails here with a NullPointerException.
     */
    static void escape(JDialog d) throws Exception {
        edt(() -> {
            KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            Object name = d.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(key);
            d.getRootPane().getActionMap().get(name).actionPerformed(new ActionEvent(d, 0, "esc"));
        });
    }

    static void setText(JDialog d, String text) throws Exception {
        // Writes into the first text component found in the dialog.
        edt(() -> find(d, JTextComponent.class).get(0).setText(text));
    }

    @Test
    public void inputDialogOkCancelAndEscape() throws Exception {
        InputDialog input = edt(() -> DefaultInputDialog.getInstance(frame, "Add name", true));
        later(() -> input.setVisible(true));
        JDialog d = dialog("Add name");
        assertTrue(textOf(d).contains("Enter a value:"));
        // OK with an empty field is refused and the dialog stays
        click("Add name", "OK");
        // An empty edt call waits until queued events have run, so the refused OK has been handled
        // before the check.
        edt(() -> { });
        assertTrue(edt(() -> d.isShowing()));
        setText(d, "Ada");
        click("Add name", "OK");
        waitUntil("closed", () -> !d.isShowing());
        assertArrayEquals(new Object[] { "Ada" }, input.getUserInput());
        assertTrue(input.isOk());

        later(() -> input.setVisible(true));
        dialog("Add name");
        // Shown again, the dialog starts with an empty field.
        assertEquals("", edt(() -> find(d, JTextField.class).get(0).getText()));
        setText(d, "Bob");
        click("Add name", "Cancel");
        waitUntil("closed", () -> !d.isShowing());
        // Cancel discards the typed "Bob", so there is no input at all.
        assertNull(input.getUserInput());
        assertTrue(input.isCancel());

        later(() -> input.setVisible(true));
        dialog("Add name");
        escape(d);
        waitUntil("closed", () -> !d.isShowing());
        // Escape counts as cancel.
        assertTrue(input.isCancel());
    }

    private static String textOf(JDialog d) throws Exception {
        return edt(() -> solrafen.frameworks.ui.Ui.text(d));
    }

    @Test
    public void messageDialogGrowsWithItsMessage() throws Exception {
        MessageDialog message = edt(() -> MessageDialog.getInstance(frame, "Note", true));
        JScrollPane pane = edt(() -> find(message, JScrollPane.class).get(0));
        // The scroll pane's preferred height grows with the number of lines, up to a cap: 40 lines
        // give 154 pixels.
        int before = edt(() -> pane.getPreferredSize().height);
        edt(() -> message.setMessage("line\nline\nline"));
        int three = edt(() -> pane.getPreferredSize().height);
        assertTrue(three > before);
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            many.append("line ").append(i).append('\n');
        }
        edt(() -> message.setMessage(many.toString()));
        assertEquals(154, (int) edt(() -> pane.getPreferredSize().height));
        later(() -> message.setVisible(true));
        click("Note", "OK");
        waitUntil("closed", () -> !message.isShowing());
        assertTrue(message.isOk());
        // A null owner is accepted, and the dialog is still modal.
        MessageDialog ownerless = edt(() -> MessageDialog.getInstance(null, "Alone", true));
        assertEquals("Alone", ownerless.getTitle());
        assertTrue(ownerless.isModal());
        edt(() -> ownerless.dispose());
    }

    @Test
    public void textInputDialogPastesAndRefusesEmptyText() throws Exception {
        TextInputDialog text = edt(() -> TextInputDialog.getInstance(frame, "Notes", true));
        later(() -> text.setVisible(true));
        JDialog d = dialog("Notes");
        // OK stays disabled while the text is empty unless empty text is allowed.
        assertFalse(edt(() -> button(d, "OK").isEnabled()));
        edt(() -> text.setAllowEmptyText(true));
        assertTrue(edt(() -> button(d, "OK").isEnabled()));
        edt(() -> text.setAllowEmptyText(false));
        // The Paste button reads the system clipboard, so it is filled first.
        edt(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("pasted text"), null));
        click("Notes", "Paste");
        assertEquals("pasted text", edt(() -> text.getText()));
        assertTrue(edt(() -> button(d, "OK").isEnabled()));
        click("Notes", "OK");
        waitUntil("closed", () -> !d.isShowing());
        assertTrue(text.isOk());
        assertEquals("pasted text", text.getText());
    }

    /**
     * Answer records each hook call, and accept decides whether OK may close the dialog.
     */
    static class Answer extends OKCancelDialog {
        final List<String> calls = new ArrayList<String>();
        boolean accept = true;

        Answer(JFrame owner) {
            super(owner, "Answer", true);
            setContentPane(new JPanel());
        }

        protected void handleCancelActionPerformed(ActionEvent pE) {
            calls.add("cancel");
        }

        protected void handleOkActionPerformed(ActionEvent pE) {
            calls.add("ok");
        }

        @Override
        protected boolean isOkActionPerformed(ActionEvent pE) {
            // The base result is discarded, so accept alone decides.
            super.isOkActionPerformed(pE);
            return accept;
        }
    }

    @Test
    public void okCancelDialogSemantics() throws Exception {
        Answer answer = edt(() -> new Answer(frame));
        later(() -> answer.setVisible(true));
        click("Answer", "OK");
        waitUntil("closed", () -> !answer.isShowing());
        assertTrue(answer.isOK());

        later(() -> answer.setVisible(true));
        dialog("Answer");
        // Shown again, the dialog no longer reports OK.
        assertFalse(answer.isOK());
        click("Answer", "Cancel");
        waitUntil("closed", () -> !answer.isShowing());
        assertFalse(answer.isOK());

        later(() -> answer.setVisible(true));
        // Escape closes like Cancel.
        escape(dialog("Answer"));
        waitUntil("closed", () -> !answer.isShowing());

        answer.accept = false;
        later(() -> answer.setVisible(true));
        click("Answer", "OK");
        // Two empty edt calls make sure the refused OK and any event it queues have run before the
        // check.
        edt(() -> { });
        edt(() -> { });
        assertTrue(edt(() -> answer.isShowing()));
        assertFalse(answer.isOK());
        // Closing the window counts as cancel.
        edt(() -> answer.dispatchEvent(new WindowEvent(answer, WindowEvent.WINDOW_CLOSING)));
        waitUntil("closed", () -> !answer.isShowing());
        // The refused OK still logged "ok", so handleOkActionPerformed runs even when
        // isOkActionPerformed returns false.
        assertEquals("[ok, cancel, cancel, ok, cancel]", answer.calls.toString());
    }

    @Test
    public void closeDialogClosesOnButtonAndEscape() throws Exception {
        CloseDialog info = edt(() -> new CloseDialog(frame, "Info", false));
        edt(() -> {
            info.getContentPane().add(new JLabel("Details"));
            info.setVisible(true);
        });
        // Close is the default button, so Enter also closes.
        assertEquals(button(info, "Close"), info.getRootPane().getDefaultButton());
        click("Info", "Close");
        // Close disposes the dialog rather than only hiding it.
        waitUntil("disposed", () -> !info.isDisplayable());
        // A disposed dialog can be shown again.
        edt(() -> info.setVisible(true));
        escape(info);
        waitUntil("disposed", () -> !info.isDisplayable());
    }

    /**
     * Tab logs its handleOk and handleCancel calls into a shared list, and valid drives
     * validateInput; its title is the upper-cased name, which is the button text the test clicks.
     */
    static class Tab implements PreferencesDialogTab {
        final String name;
        final JPanel view = new JPanel();
        final List<String> calls;
        boolean valid = true;

        Tab(String pName, List<String> pCalls) {
            name = pName;
            calls = pCalls;
            view.add(new JTextField(pName, 10));
        }

        public Icon getIcon() {
            return null;
        }

        public String getName() {
            return name;
        }

        public Icon getRolloverIcon() {
            return null;
        }

        public String getTitle() {
            return name.toUpperCase();
        }

        public String getToolTipText() {
            return name;
        }

        public JComponent getView() {
            return view;
        }

        public void handleCancel() {
            calls.add(name + ":cancel");
        }

        public void handleOk() {
            calls.add(name + ":ok");
        }

        public boolean isEnabled() {
            return true;
        }

        public void restoreDefaults() {
        }

        public boolean validateInput() {
            return valid;
        }
    }

    @Test
    public void preferencesTabsNavigateAndShareOkAndCancel() throws Exception {
        List<String> calls = new ArrayList<String>();
        Tab general = new Tab("general", calls);
        Tab network = new Tab("network", calls);
        PreferencesDialog prefs = edt(() -> {
            PreferencesDialog p = PreferencesDialog.construct(frame, true);
            p.addTabs(new PreferencesDialogTab[] { general, network });
            return p;
        });
        // The first added tab is selected from the start.
        assertEquals(general, prefs.getSelectedTab());
        later(() -> prefs.setVisible(true));
        JDialog d = dialog("Preferences");
        click("Preferences", "NETWORK");
        assertEquals(network, edt(() -> prefs.getSelectedTab()));
        waitUntil("network shown", () -> network.view.isShowing() && !general.view.isShowing());
        // setSelectedTab finds the tab by its name, not by its title.
        edt(() -> prefs.setSelectedTab("general"));
        waitUntil("general shown", () -> general.view.isShowing());

        // One invalid tab blocks OK for the whole dialog, and no tab's handleOk runs, not even
        // that of the valid general tab.
        network.valid = false;
        click("Preferences", "OK");
        edt(() -> { });
        edt(() -> { });
        assertTrue(edt(() -> d.isShowing()));
        assertTrue(calls.isEmpty());
        network.valid = true;
        click("Preferences", "OK");
        // OK hides the dialog, so it can be shown again below.
        waitUntil("hidden", () -> !d.isShowing());
        assertTrue(prefs.isOK());
        later(() -> prefs.setVisible(true));
        click("Preferences", "Cancel");
        waitUntil("hidden", () -> !d.isShowing());
        // Handlers run in the order the tabs were added, for both OK and Cancel.
        assertEquals("[general:ok, network:ok, general:cancel, network:cancel]", calls.toString());
        assertEquals(2, prefs.getTabs().size());
    }
}
