/*
 * Runs FileWorkers copies, deletes and moves off the event dispatch thread and watches their
 * results and their progress and error dialogs. It also checks that a ProgressDialog closes when
 * its worker finishes or is cancelled. Swing objects are created and read through Ui.edt, worker
 * results are awaited with get, and UI states that change later are polled with waitUntil. Windows
 * are disposed after each test so a dialog found by its title cannot come from an earlier test.
 */
package solrafen.frameworks.ui.swingworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solrafen.frameworks.ui.Ui.click;
import static solrafen.frameworks.ui.Ui.dialog;
import static solrafen.frameworks.ui.Ui.edt;
import static solrafen.frameworks.ui.Ui.waitUntil;
import static solrafen.frameworks.ui.swingworker.FileWorkersTest.write;

import solrafen.frameworks.ui.Ui;
import solrafen.frameworks.ui.view.ProgressDialog;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdesktop.swingworker.SwingWorker;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackgroundWorkersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void dispose() throws Exception {
        // Without this, a "Deleting" or "Paste Error" dialog left open would satisfy or block the
        // title lookups of the next test.
        Ui.disposeWindows();
    }

    @Test
    public void copyAndDeleteInTheBackground() throws Exception {
        File src = tmp.newFolder("src");
        write(new File(src, "a.txt"), "a");
        write(new File(src, "sub/b.txt"), "bb");
        File out = tmp.newFolder("out");
        // The listener writes from whatever thread fires the events while waitUntil reads from the
        // test thread, so the list has to be synchronized.
        List<String> events = Collections.synchronizedList(new ArrayList<String>());
        FileWorkers.CopyWorker copy = FileWorkers.copyNonBlocking(e -> events.add(e.getPropertyName()), out, src);
        // get blocks until the copy ends; null is the success result here, while the failing copy
        // below returns a non-null value.
        assertNull(copy.get());
        assertEquals(2, new File(out, "src/sub/b.txt").length());
        // The final "state" event can still be pending when get returns, so it is polled for
        // rather than asserted at once.
        waitUntil("done event", () -> copy.isDone() && events.contains("state"));
        assertTrue(events.contains("pair"));

        JFrame frame = edt(() -> new JFrame());
        // The dialog variant builds Swing components, so it is created on the event dispatch
        // thread.
        FileWorkers.DeleteWorker delete = edt(() -> FileWorkers.deleteNonBlockingDialog(frame, false, null, new File(out, "src")));
        assertNull(delete.get());
        assertFalse(new File(out, "src").exists());
        // The progress dialog closes after the worker finishes, so every showing dialog is scanned
        // until none titled "Deleting" remains.
        waitUntil("progress dialog gone", () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && "Deleting".equals(((JDialog) w).getTitle())) {
                    return false;
                }
            }
            return true;
        });
        // The worker's progress label is read on the event dispatch thread; after a finished
        // delete it holds some text.
        assertFalse(edt(() -> delete.getUI().label.getText()).isEmpty());

        FileWorkers.MoveWorker move = edt(() -> FileWorkers.moveNonBlockingDialog(frame, false, null, out, src));
        assertNull(move.get());
        assertTrue(new File(out, "src/a.txt").isFile());
        // A move leaves the tree in the destination and removes the source folder.
        assertFalse(src.exists());
    }

    @Test
    public void failuresShowTheirErrorDialog() throws Exception {
        File src = tmp.newFolder("src");
        File inner = new File(src, "inner");
        inner.mkdirs();
        JFrame frame = edt(() -> new JFrame());
        // The destination lies inside the source, so the copy must fail and show its error dialog.
        FileWorkers.CopyWorker copy = edt(() -> FileWorkers.copyNonBlockingDialog(frame, false, null, inner, src));
        // Ui.dialog waits for a showing dialog with this title; the error is reported
        // asynchronously.
        JDialog error = dialog("Paste Error");
        String text = edt(() -> Ui.text(error));
        assertTrue(text, text.contains("The destination is inside the source folder."));
        assertTrue(text, text.contains("From: " + src.getPath()));
        // The error dialog has to be answered before the worker's result becomes available.
        click("Paste Error", "OK");
        assertTrue(copy.get() != null);

        File missing = new File(tmp.getRoot(), "missing");
        // The second source does not exist; the existing comment states the expected outcome, and
        // inner is still deleted.
        edt(() -> FileWorkers.deleteNonBlockingDialog(frame, false, null, new File(src, "inner"), missing));
        // a file that is already gone counts as deleted
        waitUntil("inner deleted", () -> !inner.exists());
    }

    /** Runs until released or cancelled. */
    static class Waiting extends SwingWorker<String, Object> {
        /**
         * doInBackground blocks on this latch until the test counts it down, or until a cancel
         * with interrupt ends await with InterruptedException.
         */
        final CountDownLatch release = new CountDownLatch(1);

        protected String doInBackground() throws Exception {
            release.await();
            return "done";
        }
    }

    @Test
    public void progressDialogClosesWhenDoneAndCancels() throws Exception {
        JFrame frame = edt(() -> new JFrame());
        Waiting finishing = new Waiting();
        ProgressDialog first = edt(() -> {
            // Non-modal (false), so setVisible returns at once; execute is called before showing
            // so the dialog tracks a running worker.
            ProgressDialog d = ProgressDialog.getInstance(frame, false, finishing, new JPanel());
            d.setTitle("Working");
            finishing.execute();
            d.setVisible(true);
            return d;
        });
        assertTrue(edt(() -> first.isShowing()));
        finishing.release.countDown();
        waitUntil("closed when done", () -> !first.isShowing());

        Waiting cancelled = new Waiting();
        ProgressDialog second = edt(() -> {
            // The extra true argument gives a dialog whose "Cancel" button the test clicks below.
            ProgressDialog d = ProgressDialog.getInstance(frame, false, cancelled, new JPanel(), true);
            d.setTitle("Cancelling");
            cancelled.execute();
            d.setVisible(true);
            return d;
        });
        click("Cancelling", "Cancel");
        // Cancelling disposes the dialog, so isDisplayable turns false rather than just isShowing.
        waitUntil("cancelled", () -> cancelled.isCancelled() && !second.isDisplayable());
        // isDone becomes true once the interrupted await ends doInBackground.
        waitUntil("interrupted", () -> cancelled.isDone());
    }
}
