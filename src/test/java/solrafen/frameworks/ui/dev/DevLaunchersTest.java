/*
 * Checks the development launchers and the event printer against real Swing windows. The launcher
 * test starts each window, finds it by the label text it shows, checks it, and closes it before
 * starting the next one. The event test sends standard output to a buffer for the duration of a
 * block on the event thread, puts it back, and then searches the captured text.
 */
package solrafen.frameworks.ui.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solrafen.frameworks.ui.Ui.edt;
import static solrafen.frameworks.ui.Ui.find;
import static solrafen.frameworks.ui.Ui.waitUntil;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class DevLaunchersTest {

    /** Finds the showing frame that holds a label with the text. */
    private static JFrame frameWith(String text) throws Exception {
        // The lambda can only return a boolean, so the matching frame is handed out through this
        // holder.
        AtomicReference<JFrame> found = new AtomicReference<JFrame>();
        // Polls until a showing JFrame contains a JLabel whose text equals the argument. The
        // launchers may create their frame later on the event thread, so one scan would not be
        // enough.
        waitUntil("frame with " + text, () -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof JFrame && f.isShowing()) {
                    for (JLabel l : find(f, JLabel.class)) {
                        if (text.equals(l.getText())) {
                            found.set((JFrame) f);
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        // Holds the frame set by the poll that succeeded.
        return found.get();
    }

    /** Closes a launched window without the launchers' exit on close. */
    private static void close(Window w) throws Exception {
        edt(() -> {
            // Each listener is removed before dispose so that no exit-on-close handler runs and
            // stops the test JVM.
            for (WindowListener l : w.getWindowListeners()) {
                w.removeWindowListener(l);
            }
            w.dispose();
        });
    }

    @Test
    public void launchersShowComponents() throws Exception {
        ComponentTester.start(new JLabel("from tester"));
        JFrame app = frameWith("from tester");
        // ComponentTester titles its frame with that name.
        assertTrue(app.getTitle().equals("ComponentTester"));
        close(app);

        ComponentTester2.launchOnUiThread(new JLabel("component"));
        JFrame launched = frameWith("component");
        // The centre of the frame's bounds is compared with the screen centre, allowing 1 pixel
        // because width / 2 and height / 2 use integer division.
        Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        assertEquals(centre.x, launched.getX() + launched.getWidth() / 2, 1);
        assertEquals(centre.y, launched.getY() + launched.getHeight() / 2, 1);
        close(launched);
        // This overload creates the component from its class through its String constructor.
        ComponentTester2.launchOnUiThread(JLabel.class, "by constructor");
        close(frameWith("by constructor"));
        // The parameter types and arguments are passed as parallel arrays, which selects
        // JLabel(String, int).
        ComponentTester2.launchOnUiThread(JLabel.class, new Class<?>[] { String.class, int.class },
                new Object[] { "by types", JLabel.CENTER });
        close(frameWith("by types"));
    }

    @Test
    public void printsTheEventsOfAComponent() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Autoflush is on, so every line written reaches the buffer at once.
            System.setOut(new PrintStream(printed, true));
            edt(() -> {
                JPanel panel = new JPanel();
                DebugHelpers.printEventsFor(panel);
                panel.add(new JLabel());
                panel.setName("renamed");
            });
        } finally {
            // Standard output is put back even when the block throws, so later tests still print
            // to the console.
            System.setOut(out);
        }
        // Adding a child and renaming the panel must each print a tagged line for their event.
        assertTrue(printed.toString().contains("[EVENT] componentAdded"));
        assertTrue(printed.toString().contains("[EVENT] propertyChange"));
    }
}
