package solrafen.frameworks.ui.swingworker;

import solrafen.frameworks.ui.view.FilePasteProgressUI;
import solrafen.frameworks.util.FileUtils;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Base for copy and move workers. The result is the FileException that stopped the operation, or
 * null. Each chunk is the source and destination about to be pasted.
 */
public abstract class FilePasteWorker extends SwingWorker<FileUtils.FileException, FileWorkers.PastePair> {
    protected FilePasteProgressUI ui = new FilePasteProgressUI();

    protected void done() {
        try {
            if (isCancelled()) {
                return;
            }
            // done runs after doInBackground has finished, so get() returns at once instead of
            // blocking the event thread.
            final FileUtils.FileException ex = get();
            if (ex != null) {
                // The message takes the error text, the source path and the destination path, in
                // that order.
                // The progress dialog closes as soon as the worker is done, taking the windows it owns
                // with it, so the message is owned by the progress dialog's owner.
                final Window progress = SwingUtilities.getWindowAncestor(ui);
                JOptionPane.showMessageDialog(progress == null ? null : progress.getOwner(),
                                              Messages.getMessage("FilePasteWorker.error.message",
                                                                  ex.getLocalizedMessage(),
                                                                  ex.source.getPath(),
                                                                  ex.dest.getPath()),
                                              Messages.getString("FilePasteWorker.error.dialog.title"),
                                              JOptionPane.ERROR_MESSAGE);
            }
        } catch (InterruptedException e) {
            assert false;
        } catch (ExecutionException e) {
            // An unexpected failure in the background is shown with its cause.
            final Window progress = SwingUtilities.getWindowAncestor(ui);
            JOptionPane.showMessageDialog(progress == null ? null : progress.getOwner(),
                                          e.getCause().toString(),
                                          Messages.getString("FilePasteWorker.error.dialog.title"),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    public FilePasteProgressUI getUI() {
        return ui;
    }

    protected void process(List<FileWorkers.PastePair> chunks) {
        // Several published pairs can arrive in one call; only the last is displayed.
        final FileWorkers.PastePair pair = chunks.get(chunks.size() - 1);
        ui.fromValueLabel.setText(pair.source.getPath());
        ui.toValueLabel.setText(pair.dest.getPath());

        ui.progressBar.setValue(getProgress());
        // Switches to a determinate bar only once a positive percentage exists, that is after du
        // has reported a total.
        if (ui.progressBar.isIndeterminate() && getProgress() > 0) {
            ui.progressBar.setIndeterminate(false);
        }
    }
}
