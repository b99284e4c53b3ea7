/*
 * Tests the ViewUtils static helpers: wrapped message panes, colour lightening and darkening,
 * linked view state, equal preferred sizes, recursive editability, error dialogs with the active
 * window as owner, the directory chooser, and construction of a dialog with a window owner through
 * reflection. Calls that open a modal dialog are started with later, so the test thread stays free
 * to find the dialog by title and click its buttons. After each test every window is disposed.
 */
package solrafen.frameworks.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static solrafen.frameworks.ui.Ui.click;
import static solrafen.frameworks.ui.Ui.dialog;
import static solrafen.frameworks.ui.Ui.edt;
import static solrafen.frameworks.ui.Ui.find;
import static solrafen.frameworks.ui.Ui.later;
import static solrafen.frameworks.ui.Ui.waitUntil;

import solrafen.frameworks.ui.Ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.LoggerFactory;

public class ViewUtilsTest {

    /**
     * A fresh folder for each test serves as the chooser's start directory and the folder to pick.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void dispose() throws Exception {
        // Closes any window a test left open, even after a failure midway, so it is not found by
        // the next test.
        Ui.disposeWindows();
    }

    @Test
    public void wrappedMessagesAndColours() throws Exception {
        edt(() -> {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 200; i++) {
                text.append("word ");
            }
            // 200 repetitions give 1000 characters, and the pane's preferred size is expected to
            // stop at 300 by 185. A short text must be smaller in both directions.
            JScrollPane pane = ViewUtils.createWrappedMessage(text.toString());
            assertEquals(new Dimension(300, 185), pane.getPreferredSize());
            JScrollPane small = ViewUtils.createWrappedMessage("short");
            assertTrue(small.getPreferredSize().width < 300);
            assertTrue(small.getPreferredSize().height < 185);
            // substring(5) of "short" is empty, so the text area must hold exactly five characters
            // and nothing more.
            assertEquals("", ((JTextArea) small.getViewport().getView()).getText().substring(5));

            // The expected values match moving each channel 14% of the way to 255 and dropping the
            // fraction, e.g. 64 + 191 * 0.14 = 90.74 gives 90. Darkening keeps 86% of each
            // channel: 255 * 0.86 = 219.3 gives 219, and 64 * 0.86 = 55.04 gives 55.
            assertEquals(new Color(90, 216, 255), ViewUtils.lightenColor(new Color(64, 210, 255), 0.14f));
            assertEquals(new Color(219, 0, 55), ViewUtils.darkenColor(new Color(255, 0, 64), 0.14f));
        });
    }

    @Test
    public void viewStateAndEqualSizes() throws Exception {
        edt(() -> {
            JTextField master = new JTextField();
            JTextField slave = new JTextField();
            master.setEditable(false);
            // The slave takes the master's editable state at once and later follows changes to
            // both editable and enabled.
            ViewUtils.connectViewState(master, slave);
            assertFalse(slave.isEditable());
            master.setEditable(true);
            master.setEnabled(false);
            assertTrue(slave.isEditable());
            assertFalse(slave.isEnabled());

            JButton a = new JButton("a");
            JButton b = new JButton("a much longer text");
            JLabel tall = new JLabel("<html>1<br>2<br>3</html>");
            int tallHeight = tall.getPreferredSize().height;
            // The larger value wins: a takes b's width and then tall's height, while tall keeps
            // the height measured before. Equalizing the whole size gives x all of tall's size.
            ViewUtils.equalizePreferredWidth(a, b);
            assertEquals(b.getPreferredSize().width, a.getPreferredSize().width);
            ViewUtils.equalizePreferredHeight(a, tall);
            assertEquals(tallHeight, a.getPreferredSize().height);
            JLabel x = new JLabel("x");
            ViewUtils.equalizePreferredSize(x, tall);
            assertEquals(tall.getPreferredSize(), x.getPreferredSize());

            // The panel's border adds 5 pixels on every side.
            JPanel wrapped = Borders.wrapWithEmptyBorder(new JLabel("in"), 5);
            assertEquals(new Insets(5, 5, 5, 5), wrapped.getInsets());
        });
    }

    @Test
    public void contentsEditableSkipsLabelsAndIgnored() throws Exception {
        edt(() -> {
            JPanel panel = new JPanel();
            JTextField text = new JTextField();
            JButton button = new JButton();
            JButton ignored = new JButton();
            JLabel label = new JLabel();
            JPanel nested = new JPanel();
            JButton inner = new JButton();
            nested.add(inner);
            panel.add(text);
            panel.add(button);
            panel.add(ignored);
            panel.add(label);
            panel.add(nested);
            // Text fields are made non-editable but stay enabled. Buttons are disabled, including
            // one inside a nested panel. The nested panel itself, the label and the excluded
            // button stay enabled.
            ViewUtils.setContentsEditable(panel, false, ignored);
            assertFalse(text.isEditable());
            assertTrue(text.isEnabled());
            assertFalse(button.isEnabled());
            assertFalse(inner.isEnabled());
            assertTrue(nested.isEnabled());
            assertTrue(ignored.isEnabled());
            assertTrue(label.isEnabled());
        });
    }

    @Test
    public void errorsAreShownAndTheActiveWindowFound() throws Exception {
        JFrame frame = edt(() -> {
            JFrame f = new JFrame("main");
            f.setSize(200, 100);
            f.setVisible(true);
            return f;
        });
        // Window activation happens later than setVisible, so the test polls until the frame is
        // the active window.
        waitUntil("active", () -> ViewUtils.getActiveWindow() == frame);
        // With a null owner, the dialog titled "Error" is expected to be owned by the active frame
        // and to show the exception's message. The call runs later because the modal dialog blocks
        // until OK is clicked.
        later(() -> ViewUtils.logAndShowError(LoggerFactory.getLogger(getClass()), null, new IllegalStateException("Disk full")));
        JDialog error = dialog("Error");
        assertTrue(edt(() -> Ui.text(error)).contains("Disk full"));
        assertSame(frame, error.getOwner());
        click("Error", "OK");
        // This overload takes an explicit owner, title and message.
        later(() -> ViewUtils.logAndShowError(LoggerFactory.getLogger(getClass()), frame, "Title", "Custom"));
        JDialog titled = dialog("Title");
        assertTrue(edt(() -> Ui.text(titled)).contains("Custom"));
        click("Title", "OK");
    }

    @Test
    public void directoryDialogAndWindowOwnerConstructors() throws Exception {
        JFrame frame = edt(() -> new JFrame());
        File dir = tmp.newFolder("chosen");
        AtomicReference<File> chosen = new AtomicReference<File>();
        // The call blocks until a folder is chosen, so it runs later and hands its result back
        // through the AtomicReference. The test expects a Swing file chooser in directories-only
        // mode that opens at the given path.
        later(() -> chosen.set(ViewUtils.showDirectoryDialog(frame, "Pick folder", FileDialog.LOAD, tmp.getRoot().getPath())));
        JDialog d = dialog("Pick folder");
        edt(() -> {
            JFileChooser chooser = find(d, JFileChooser.class).get(0);
            assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
            assertEquals(tmp.getRoot(), chooser.getCurrentDirectory());
            chooser.setSelectedFile(dir);
            chooser.approveSelection();
        });
        waitUntil("chosen", () -> chosen.get() != null);
        assertEquals(dir, chosen.get());

        // The dialog is expected to be owned by the frame. The passed types array is expected to
        // have its first entry changed to java.awt.Frame, so an array shared between calls is
        // altered by this one.
        Class<?>[] types = { Window.class, String.class, boolean.class };
        MessageDialog message = edt(() -> ViewUtils.createWithWindowOwner(MessageDialog.class, types, frame, "Owned", false));
        assertSame(frame, message.getOwner());
        assertEquals(java.awt.Frame.class, types[0]);
    }
}
