/*
 * Checks the custom Swing controls on the event thread. JButtonMenu is tested for cycling,
 * remembering the last item, removal, its popup and its painted arrow; TextButton for its mouse
 * colours; and the text fields for the empty overlay and the locked prefix. SwingEventBus is
 * checked for which thread delivers events and when. Ui.edt runs a block on the event thread and
 * can return its value, so components are created and queried there, and waitUntil polls for
 * results that arrive later.
 */
package solrafen.frameworks.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static solrafen.frameworks.ui.Ui.edt;
import static solrafen.frameworks.ui.Ui.find;
import static solrafen.frameworks.ui.Ui.waitUntil;

import solrafen.frameworks.ui.Ui;
import solrafen.frameworks.ui.swing.text.WithPrefixFilter;
import solrafen.frameworks.ui.view.ViewUtils;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingControlsTest {

    private static JButton arrowButton(JButtonMenu menu) {
        // The arrow button is child 1 of the menu.
        return (JButton) menu.getComponent(1);
    }

    @Test
    public void buttonMenuRunsCyclesAndRemembersTheLastItem() throws Exception {
        edt(() -> {
            List<String> ran = new ArrayList<String>();
            JButtonMenu menu = new JButtonMenu();
            menu.setTextVisible(true);
            menu.setCycling(true);
            for (String name : new String[] { "a", "b", "c" }) {
                JMenuItem item = menu.add(name);
                // Each item records its own name when run, so the order of clicks can be checked.
                item.addActionListener(e -> ran.add(name));
            }
            assertTrue(menu.isEnabled());
            assertEquals("a", menu.getText());
            menu.getMainButton().doClick();
            menu.getMainButton().doClick();
            menu.getMainButton().doClick();
            menu.getMainButton().doClick();
            // With cycling on, each click runs the current item and then moves to the next one.
            // Four clicks run a, b, c and wrap round to a, leaving "b" current.
            assertEquals("[a, b, c, a]", ran.toString());
            assertEquals("b", menu.getText());

            JButtonMenu last = new JButtonMenu();
            last.setTextVisible(true);
            last.setShowLast(true);
            assertFalse(last.isCycling());
            JMenuItem x = last.add("x");
            JMenuItem y = last.add("y");
            JMenuItem z = last.add("z");
            // With showLast, choosing an item from the menu makes it current. A later click on the
            // main button keeps it.
            y.doClick();
            assertEquals("y", last.getText());
            last.getMainButton().doClick();
            assertEquals("y", last.getText());

            // removing the current last item makes the one before it current
            z.doClick();
            assertSame(z, last.removeLast());
            assertEquals("y", last.getText());
            last.remove(y);
            last.remove(x);
            // Once every item is gone the menu is disabled and removeLast returns null.
            assertFalse(last.isEnabled());
            assertNull(last.removeLast());

            // removing any other item keeps the current one on the button and on a click
            JButtonMenu four = new JButtonMenu();
            four.setTextVisible(true);
            four.setShowLast(true);
            JMenuItem a = four.add("A");
            for (String name : new String[] { "B", "C", "D" }) {
                four.add(name).addActionListener(e -> ran.add(name));
            }
            // removeLast drops D, the last item added, and A, still current, stays on the button.
            four.removeLast();
            assertEquals("A", four.getText());
            four.getMenuItemAtIndex(1).doClick();
            // B is current after the click, so removing A leaves B on the button. A click on the
            // main button runs only B.
            four.remove(a);
            assertEquals("B", four.getText());
            ran.clear();
            four.getMainButton().doClick();
            assertEquals("[B]", ran.toString());
        });
    }

    @Test
    public void buttonMenuDropsItsPopupAndPaintsAnArrow() throws Exception {
        JFrame frame = edt(() -> {
            JFrame f = new JFrame();
            JButtonMenu menu = new JButtonMenu();
            menu.add("one");
            menu.setDropMenuOnClick(true);
            f.add(menu);
            f.pack();
            f.setVisible(true);
            // With drop-on-click set, clicking the main button opens the popup rather than running
            // an item.
            menu.getMainButton().doClick();
            return f;
        });
        try {
            // The popup can be shown in a window of its own, so every window is searched for a
            // popup that is showing.
            waitUntil("popup", () -> {
                for (Window w : Window.getWindows()) {
                    for (JPopupMenu popup : find(w, JPopupMenu.class)) {
                        if (popup.isShowing()) {
                            return true;
                        }
                    }
                }
                return false;
            });
            JButtonMenu shown = edt(() -> (JButtonMenu) frame.getContentPane().getComponent(0));
            // the main button on the left, the arrow right beside it
            assertTrue(edt(() -> shown.getMainButton().getX() == 0 && arrowButton(shown).getX() == shown.getMainButton().getWidth()));
            Icon arrow = edt(() -> arrowButton(shown).getIcon());
            // The arrow icon is 7 by 4 pixels and is painted into a transparent ARGB image of that
            // size.
            assertEquals(7, arrow.getIconWidth());
            assertEquals(4, arrow.getIconHeight());
            BufferedImage image = new BufferedImage(7, 4, BufferedImage.TYPE_INT_ARGB);
            Graphics g = image.getGraphics();
            arrow.paintIcon(null, g, 0, 0);
            g.dispose();
            // a downward triangle: full top row, single pixel at the tip
            for (int x = 0; x < 7; x++) {
                assertEquals(Color.BLACK.getRGB(), image.getRGB(x, 0));
            }
            assertEquals(Color.BLACK.getRGB(), image.getRGB(3, 3));
            // Pixels beside the tip stay fully transparent, which reads as 0 in ARGB.
            assertEquals(0, image.getRGB(0, 3));
            assertEquals(0, image.getRGB(2, 3));
        } finally {
            // The frame is disposed even when an assertion fails.
            edt(() -> frame.dispose());
        }
    }

    private static void mouse(JButton b, int id) {
        // The event is built at point (2, 2) with one click of button 1. dispatchEvent delivers it
        // synchronously, so the colour can be checked at once.
        b.dispatchEvent(new MouseEvent(b, id, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void textButtonColoursFollowTheMouse() throws Exception {
        edt(() -> {
            TextButton b = new TextButton("Hello");
            Color normal = b.getForeground();
            b.setPressedColor(Color.RED);
            mouse(b, MouseEvent.MOUSE_ENTERED);
            // Hover lightens the normal colour by 0.2, a press shows the pressed colour, release
            // goes back to the hover colour, and exit restores the normal colour.
            assertEquals(ViewUtils.lightenColor(normal, 0.2f), b.getForeground());
            mouse(b, MouseEvent.MOUSE_PRESSED);
            assertEquals(Color.RED, b.getForeground());
            mouse(b, MouseEvent.MOUSE_RELEASED);
            assertEquals(ViewUtils.lightenColor(normal, 0.2f), b.getForeground());
            mouse(b, MouseEvent.MOUSE_EXITED);
            assertEquals(normal, b.getForeground());
            b.setEnabled(false);
            // A disabled button ignores hover. Setting the normal colour applies it at once.
            mouse(b, MouseEvent.MOUSE_ENTERED);
            assertEquals(normal, b.getForeground());
            b.setNormalColor(Color.BLUE);
            assertEquals(Color.BLUE, b.getForeground());
        });
    }

    private static int[] paint(JTextField field) {
        // Renders the field at 200 by 30 and returns its pixels, so two renderings can be
        // compared.
        return Ui.pixels(field, 200, 30);
    }

    @Test
    public void overlayShowsOnlyWhileEmpty() throws Exception {
        edt(() -> {
            OverlayTextField field = new OverlayTextField(10);
            int[] blank = paint(field);
            field.setEmptyOverlay("Search");
            int[] hint = paint(field);
            // The hint changes the pixels of an empty field.
            assertFalse(java.util.Arrays.equals(blank, hint));
            field.setText("x");
            OverlayTextField plain = new OverlayTextField("x", 10);
            // Once the field has text, it paints exactly like a field with no overlay.
            assertTrue(java.util.Arrays.equals(paint(plain), paint(field)));
        });
    }

    @Test
    public void prefixCannotBeEdited() throws Exception {
        edt(() -> {
            try {
                JTextField field = new JTextField();
                WithPrefixFilter.setPrefixFilter(field, "ab:");
                assertEquals("ab:", field.getText());
                field.setText("ab:xyz");
                assertEquals("ab:xyz", field.getText());
                // An insert inside the prefix is ignored.
                field.getDocument().insertString(1, "Q", null);
                assertEquals("ab:xyz", field.getText());
                // Removing 0 to 4 deletes only the part outside the prefix, the "x" at index 3.
                field.getDocument().remove(0, 4);
                assertEquals("ab:yz", field.getText());
                field.select(1, 4);
                // The selection "b:y" spans the prefix, so only "y" is replaced, giving "ab:Wz".
                field.replaceSelection("W");
                assertEquals("ab:Wz", field.getText());
                field.setCaretPosition(0);
                // The caret cannot move into the prefix and is pushed to its end, 3.
                assertEquals(3, field.getCaretPosition());

                // A new prefix replaces the old one in front of the same text.
                WithPrefixFilter.setPrefixFilter(field, "cd/");
                assertEquals("cd/Wz", field.getText());
                assertEquals("cd/", WithPrefixFilter.getPrefixFilter(field));
                // Removing the filter with true strips the prefix from the text and returns what
                // is left.
                assertEquals("Wz", WithPrefixFilter.removePrefixFilter(field, true));
                assertEquals("Wz", field.getText());
                assertNull(WithPrefixFilter.getPrefixFilter(field));
                JTextField numbered = new JTextField("42");
                WithPrefixFilter.setPrefixFilter(numbered, "ID-");
                // Text already in the field is kept after the new prefix.
                assertEquals("ID-42", numbered.getText());
            } catch (Exception e) {
                // insertString and remove declare the checked BadLocationException, so any
                // exception is rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
    }

    public static class Handler {
        /**
         * Delivery can happen on a thread other than the test's, so the list is synchronized. Each
         * entry notes whether the event thread delivered it.
         */
        final List<String> threads = Collections.synchronizedList(new ArrayList<String>());

        @Subscribe
        public void on(String event) {
            threads.add(event + (SwingUtilities.isEventDispatchThread() ? ":edt" : ":other"));
        }
    }

    @Test
    public void eventBusDeliversOnTheEventThread() throws Exception {
        SwingEventBus bus = new SwingEventBus();
        Handler handler = new Handler();
        bus.register(handler);
        // Posted from the test thread, the event is delivered later on the event thread.
        bus.post("fromTest");
        edt(() -> {
            bus.post("now");
            // delivered at once on the event thread, before the queued one runs
            assertEquals("[now:edt]", handler.threads.toString().replace("fromTest:edt, ", ""));
            bus.postAsync("later");
            // postAsync queues delivery, and the event thread is busy with this block, so "later"
            // cannot have arrived.
            assertFalse(handler.threads.contains("later:edt"));
        });
        waitUntil("async delivery", () -> handler.threads.size() == 3);
        assertTrue(handler.threads.contains("fromTest:edt"));
        assertTrue(handler.threads.contains("later:edt"));
        bus.unregister(handler);
        bus.post("gone");
        // An empty block on the event thread runs only after deliveries already queued, so a
        // missing fourth entry shows that unregister worked.
        edt(() -> { });
        assertEquals(3, handler.threads.size());
    }
}
