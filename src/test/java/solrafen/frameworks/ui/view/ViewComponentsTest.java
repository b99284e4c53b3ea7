/*
 * Tests the view package's components one by one: toolbar buttons built from an action, split
 * panes that keep their divider, the glass overlay that blocks a panel until it is cancelled,
 * labels and number fields from the component factory, the listener that disables buttons while
 * fields are empty, button panels, and the thread invoker. Most of the Swing work goes through the
 * edt helper, whose return value carries a component out so the test thread can poll it with
 * waitUntil while the frame lays itself out. Frames are disposed within the test that makes them.
 */
package solrafen.frameworks.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static solrafen.frameworks.ui.Ui.edt;
import static solrafen.frameworks.ui.Ui.find;
import static solrafen.frameworks.ui.Ui.waitUntil;

import com.jgoodies.binding.value.ComponentValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.Test;

public class ViewComponentsTest {

    /**
     * The action records every action command it receives. The constructor sets the name, command
     * string, tooltip and mnemonic that the button tests then look for on the buttons.
     */
    static class Command extends AsAction {
        final List<String> commands = new ArrayList<String>();

        Command() {
            super("Run");
            setActionCommand("run-it");
            setTooltip("Runs it");
            setMnemonic(KeyEvent.VK_R);
        }

        public void actionPerformed(ActionEvent e) {
            commands.add(e.getActionCommand());
        }
    }

    @Test
    public void toolbarButtonsFromActions() throws Exception {
        // Both button kinds are expected to be unfocusable and to take their tooltip and mnemonic
        // from the action. The plain button must also have 1-pixel margins. One click on each
        // fires the action with "run-it", which gives the two entries at the end, and one click
        // leaves the toggle selected.
        edt(() -> {
            Command action = new Command();
            AsToolbarButton button = new AsToolbarButton(action);
            assertFalse(button.isFocusable());
            assertEquals(new Insets(1, 1, 1, 1), button.getMargin());
            assertEquals("Runs it", button.getToolTipText());
            assertEquals(KeyEvent.VK_R, button.getMnemonic());
            button.doClick();
            AsToolbarToggleButton toggle = new AsToolbarToggleButton(action);
            toggle.doClick();
            assertTrue(toggle.isSelected());
            assertFalse(toggle.isFocusable());
            assertEquals("[run-it, run-it]", action.commands.toString());
        });
    }

    @Test
    public void splitPanesKeepTheirDivider() throws Exception {
        // The pane is built on the event thread and returned, so the polling below can read its
        // divider from the test thread.
        AsSplitPane split = edt(() -> new AsSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(), new JPanel()));
        JFrame frame = edt(() -> {
            JFrame f = new JFrame();
            // set before the pane has a size: applied once it is shown
            split.setDividerLocation(0.25);
            f.add(split);
            f.setSize(400, 300);
            f.setVisible(true);
            return f;
        });
        try {
            // waitUntil polls because the frame is laid out after it is shown. The expected
            // location is (width minus divider size) times 0.25, truncated: for example a width of
            // 384 and a divider of 8 give (384 - 8) * 0.25 = 94.
            waitUntil("proportional divider", () -> split.getDividerLocation() == (int) ((split.getWidth() - split.getDividerSize()) * 0.25));
            edt(() -> {
                // After an absolute location is set, replacing the right component must leave the
                // divider at 150 rather than reset it.
                split.setDividerLocation(150);
                split.setRightComponent(new JLabel("new"));
                assertEquals(150, split.getDividerLocation());
            });
        } finally {
            edt(() -> frame.dispose());
        }
        edt(() -> {
            // updateComponentTreeUI asks every component to reinstall its UI. The test expects
            // this pane to keep the very same UI object afterwards and its divider border to have
            // zero insets.
            BorderlessDividerSplitPane borderless = new BorderlessDividerSplitPane(JSplitPane.VERTICAL_SPLIT);
            BasicSplitPaneUI ui = (BasicSplitPaneUI) borderless.getUI();
            SwingUtilities.updateComponentTreeUI(borderless);
            assertSame(ui, borderless.getUI());
            assertEquals(new Insets(0, 0, 0, 0), ui.getDivider().getBorder().getBorderInsets(ui.getDivider()));
        });
    }

    @Test
    public void glassBlocksThePanelUntilCancelled() throws Exception {
        edt(() -> {
            List<String> cancelled = new ArrayList<String>();
            JFrame frame = new JFrame();
            GlassWrapperPanel wrapper = new GlassWrapperPanel();
            JButton below = new JButton("below");
            // The button is added as a card named "main". The glass is then configured with a
            // message, a 0.5 alpha, a cancel listener and the text "Stop" for its button.
            wrapper.addCard(below, "main");
            wrapper.setGlassPane("Working...", 0.5f, e -> cancelled.add(e.getActionCommand()), "Stop");
            wrapper.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            frame.add(wrapper);
            frame.setSize(300, 200);
            frame.setVisible(true);
            frame.validate();
            // Point 20,20 is inside the 8-pixel border and on the card. Before the glass is shown
            // the button is the deepest component there; afterwards a GlassPane covers it.
            assertSame(below, SwingUtilities.getDeepestComponentAt(wrapper, 20, 20));
            wrapper.setGlassVisible(true);
            wrapper.validate();
            assertTrue(wrapper.isGlassVisible());
            Component top = SwingUtilities.getDeepestComponentAt(wrapper, 20, 20);
            assertTrue(top instanceof GlassPane);
            // the overlay darkens the pane from its own top left corner, whatever its position
            BufferedImage shot = new BufferedImage(top.getWidth(), top.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = shot.getGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, shot.getWidth(), shot.getHeight());
            top.paint(g);
            g.dispose();
            assertFalse(Color.WHITE.getRGB() == shot.getRGB(2, 2));
            assertEquals("Working...", wrapper.getMessage());
            // Clicking "Stop" sends the listener exactly one event, whose command is
            // GlassPane.ACTION_COMMAND_CANCEL rather than the button text.
            solrafen.frameworks.ui.Ui.button(wrapper, "Stop").doClick();
            assertEquals("[" + GlassPane.ACTION_COMMAND_CANCEL + "]", cancelled.toString());

            frame.dispose();

            JFrame other = new JFrame();
            JPanel inside = new JPanel();
            other.add(inside);
            // Given a component inside a frame, the pane is expected to install itself as that
            // frame's glass pane and to report the frame as its owner. With a null listener it has
            // no button.
            GlassPane framePane = new GlassPane(inside, "Busy", 0.3f, null);
            assertSame(framePane, other.getGlassPane());
            assertSame(other, framePane.getOwner());
            assertTrue(find(framePane, JButton.class).isEmpty());
        });
    }

    @Test
    public void labelsFollowTheirComponentAndNumberFieldsStayInRange() throws Exception {
        edt(() -> {
            JTextField field = new JTextField();
            // The ampersand marks the mnemonic letter and is stripped from the text. The label
            // must point at the field and follow its enabled state.
            JLabel label = AsComponentFactory.getInstance().createComponentLabel("&Name", field);
            assertEquals("Name", label.getText());
            assertEquals('N', label.getDisplayedMnemonic());
            assertSame(field, label.getLabelFor());
            field.setEnabled(false);
            assertFalse(label.isEnabled());

            ComponentValueModel model = new ComponentValueModel(new ValueHolder("x"));
            // With no component but a ComponentValueModel, the label follows the model's enabled
            // state instead.
            JLabel modelLabel = AsComponentFactory.getInstance().createComponentLabel("Size", null, model);
            model.setEnabled(false);
            assertFalse(modelLabel.isEnabled());

            ValueModel count = new ValueHolder(Integer.valueOf(5));
            // The field shows the model value and writes "42" into the model as soon as the text
            // is set, with no focus change. A negative number, trailing letters or a decimal must
            // each leave the model at 42.
            JFormattedTextField number = AsComponentFactory.createIntegerField(count);
            assertEquals("5", number.getText());
            number.setText("42");
            assertEquals(Integer.valueOf(42), count.getValue());
            for (String bad : new String[] { "-1", "12abc", "1.5" }) {
                number.setText(bad);
                assertEquals(bad, Integer.valueOf(42), count.getValue());
            }
            ValueModel ratio = new ValueHolder(Double.valueOf(0.5));
            JFormattedTextField decimal = AsComponentFactory.createDoubleField(ratio);
            decimal.setText("2.25");
            assertEquals(Double.valueOf(2.25), ratio.getValue());
        });
    }

    @Test
    public void emptyFieldsDisableButtons() throws Exception {
        edt(() -> {
            JTextField name = new JTextField("n");
            JTextField host = new JTextField();
            JTextField readOnly = new JTextField();
            readOnly.setEditable(false);
            JButton ok = new JButton();
            // OK is disabled at once because host is empty. It turns on once host has text even
            // though readOnly is still empty, which shows that the non-editable field is not
            // counted.
            EmptyFieldListener listener = ViewUtils.setEmptyFieldListener(new JTextField[] { name, host, readOnly }, new JButton[] { ok });
            assertFalse(ok.isEnabled());
            // The key event is passed straight to the listener after the text is set; later,
            // updateButtons is called directly to recheck the fields without one.
            host.setText("h");
            listener.keyReleased(new KeyEvent(host, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_H, 'h'));
            assertTrue(ok.isEnabled());
            name.setText("");
            listener.updateButtons();
            assertFalse(ok.isEnabled());
        });
    }

    @Test
    public void buttonPanelsOfEachType() throws Exception {
        edt(() -> {
            // The default type is OK/Cancel, and each setType rebuilds the row of buttons. With
            // Apply added, Apply gets the OK button's preferred size. After switching to CLOSE,
            // getOkButton still carries OK_ACTION_COMMAND.
            DefaultButtonPanel panel = new DefaultButtonPanel();
            assertEquals("[OK, Cancel]", texts(panel));
            panel.setType(DefaultButtonPanel.Type.OK_CANCEL_APPLY);
            assertEquals("[OK, Cancel, Apply]", texts(panel));
            assertEquals(panel.getOkButton().getPreferredSize(), panel.getApplyButton().getPreferredSize());
            panel.setType(DefaultButtonPanel.Type.CANCEL);
            assertEquals("[Cancel]", texts(panel));
            panel.setType(DefaultButtonPanel.Type.CLOSE);
            assertEquals("[Close]", texts(panel));
            assertEquals(DefaultButtonPanel.OK_ACTION_COMMAND, panel.getOkButton().getActionCommand());

            ButtonPanel rows = new ButtonPanel();
            JButton help = new JButton("Help");
            JButton wide = new JButton("A much wider button");
            rows.addLeftButton(help);
            rows.addRightButton(wide);
            // Equalizing gives the narrow left button the wide right button's preferred size.
            // After pack the left group must lie left of the right group.
            rows.equalizeAllButtonSizes();
            assertEquals(wide.getPreferredSize(), help.getPreferredSize());
            JFrame frame = new JFrame();
            frame.add(rows);
            frame.pack();
            assertTrue(SwingUtilities.convertPoint(help, 0, 0, rows).x < SwingUtilities.convertPoint(wide, 0, 0, rows).x);
            // a button added after an earlier one was removed gets a column of its own
            JButton second = new JButton("2"), third = new JButton("3");
            // "2" is added while "wide" is still present, then "wide" is removed and "3" added;
            // "3" must start at or after the right edge of "2", so the two never overlap.
            rows.addRightButton(second);
            rows.removeButton(wide);
            rows.addRightButton(third);
            frame.pack();
            assertTrue(third.getX() >= second.getX() + second.getWidth());
            frame.dispose();
            // Only the named button goes; the rest keep their order, and removeAllButtons leaves
            // none.
            rows.removeButton(help);
            assertEquals("[2, 3]", texts(rows));
            rows.removeAllButtons();
            assertEquals("[]", texts(rows));
        });
    }

    /**
     * Lists the button texts in the order find returns them, so the assertions also check the
     * order of the buttons.
     */
    private static String texts(JPanel panel) {
        List<String> texts = new ArrayList<String>();
        for (JButton b : find(panel, JButton.class)) {
            texts.add(b.getText());
        }
        return texts.toString();
    }

    @Test
    public void invokerRunsOnTheEventThread() throws Exception {
        // The latch is only counted down when the task runs on the event dispatch thread.
        // Otherwise await gives false after 10 seconds and the test fails.
        CountDownLatch ran = new CountDownLatch(1);
        new SwingThreadInvoker().invokeLater(() -> {
            if (SwingUtilities.isEventDispatchThread()) {
                ran.countDown();
            }
        });
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }
}
