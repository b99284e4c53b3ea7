/*
 * Helpers for Swing tests. They run code synchronously on the event dispatch thread and rethrow
 * its exceptions in the caller, and they poll a condition on that thread until it holds or the
 * test fails. They also find showing dialogs, buttons and text by walking component trees. Calls
 * that block on the event thread, such as showing a modal dialog, go through later, after which
 * dialog and click find and operate the window from the test thread.
 */
package solrafen.frameworks.ui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helpers: run on the event thread, wait for a state, find windows and components.
 */
public final class Ui {

    /** Paints a component at the given size and returns its pixels, row by row. */
    public static int[] pixels(JComponent pComponent, int pWidth, int pHeight) {
        pComponent.setSize(pWidth, pHeight);
        BufferedImage image = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        pComponent.paint(g);
        g.dispose();
        // Each int is a packed RGB value, and the pixel at (x, y) is at index y * pWidth + x.
        return image.getRGB(0, 0, pWidth, pHeight, null, 0, pWidth);
    }

    public static <T> T edt(final Callable<T> pCall) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> error = new AtomicReference<Exception>();
        // Exceptions from the callable are caught inside the runnable and rethrown here, so the
        // test sees the original exception instead of invokeAndWait's InvocationTargetException
        // wrapper.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(pCall.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    public static void edt(final Runnable pRun) throws Exception {
        // Unlike the Callable form, anything thrown by pRun reaches the caller wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(pRun);
    }

    /** Runs later on the event thread, for calls that block there, such as a modal setVisible. */
    public static void later(final Runnable pRun) {
        SwingUtilities.invokeLater(pRun);
    }

    public static void waitUntil(String pWhat, BooleanSupplier pCondition) throws Exception {
        // Polls up to 200 times, 50 ms apart (about ten seconds), and evaluates the condition on
        // the event thread so that it reads Swing state on the thread that owns it.
        for (int i = 0; i < 200; i++) {
            if (edt(() -> pCondition.getAsBoolean())) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + pWhat);
    }

    /** Waits for a showing dialog with the given title. */
    public static JDialog dialog(String pTitle) throws Exception {
        AtomicReference<JDialog> found = new AtomicReference<JDialog>();
        waitUntil("dialog " + pTitle, () -> {
            for (Window w : Window.getWindows()) {
                // Matches only showing dialogs whose title is exactly equal, and the first in
                // Window.getWindows order wins; disposed windows can still be listed, which is why
                // isShowing is checked.
                if (w instanceof JDialog && w.isShowing() && pTitle.equals(((JDialog) w).getTitle())) {
                    found.set((JDialog) w);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** Disposes every window, for a test's clean-up. */
    public static void disposeWindows() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    public static <T extends Component> List<T> find(Container pRoot, Class<T> pType) {
        List<T> found = new ArrayList<T>();
        // Depth-first, with each component before its descendants and the root itself excluded.
        for (Component c : pRoot.getComponents()) {
            if (pType.isInstance(c)) {
                found.add(pType.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, pType));
            }
        }
        return found;
    }

    public static AbstractButton button(Container pRoot, String pText) {
        for (AbstractButton b : find(pRoot, AbstractButton.class)) {
            // Matches the exact text, and the first button in depth-first order wins; if none
            // matches, the test fails with an AssertionError.
            if (pText.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + pText);
    }

    /** The texts of the labels and text components below the root, joined by new lines. */
    public static String text(Container pRoot) {
        StringBuilder sb = new StringBuilder();
        for (Component c : find(pRoot, Component.class)) {
            // Labels with null text are skipped, while text components are appended even when
            // empty, each on its own line.
            if (c instanceof JLabel && ((JLabel) c).getText() != null) {
                sb.append(((JLabel) c).getText()).append('\n');
            } else if (c instanceof JTextComponent) {
                sb.append(((JTextComponent) c).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /** Clicks the button with the given text in the dialog with the given title. */
    public static void click(String pTitle, String pButton) throws Exception {
        JDialog d = dialog(pTitle);
        // The lookup waits on the test thread, and only the click runs on the event thread, where
        // the button's action listeners then run.
        edt(() -> button(d, pButton).doClick());
    }

    private Ui() {
    }
}
