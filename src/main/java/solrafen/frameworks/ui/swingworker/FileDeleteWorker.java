/*
 * Base for background delete workers whose result is a FileException or null and whose published
 * files drive a progress panel. The abstract class leaves doInBackground to subclasses, while
 * process and done run on the event thread to update the label and bar and to report failures.
 * done shows an error dialog either for a returned exception or for an exception thrown during the
 * background work.
 */
package solrafen.frameworks.ui.swingworker;

import solrafen.frameworks.ui.view.FileDeleteProgressUI;
import solrafen.frameworks.util.FileUtils;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

public abstract class FileDeleteWorker extends SwingWorker<FileUtils.FileException, File> {
    /**
     * Panel created with the worker; getUI hands it to a dialog, and done finds that dialog
     * through it to choose the error message's owner.
     */
    protected FileDeleteProgressUI ui = new FileDeleteProgressUI();

    protected void done() {
        try {
            // A cancelled worker's get() throws CancellationException, so done returns before
            // calling it.
            if (isCancelled()) {
                return;
            }
            // A null result means the work finished without a reported error, so no dialog is
            // shown.
            final FileUtils.FileException ex = get();
            if (ex != null) {
                // The progress dialog closes as soon as the worker is done, taking the windows it owns
                // with it, so the message is owned by the progress dialog's owner.
                final Window progress = SwingUtilities.getWindowAncestor(ui);
                JOptionPane.showMessageDialog(progress == null ? null : progress.getOwner(),
                                              Messages.getMessage("FileDeleteWorker.error.message",
                                                                  ex.getLocalizedMessage(),
                                                                  ex.source.getPath()),
                                              Messages.getString("FileDeleteWorker.error.dialog.title"),
                                              JOptionPane.ERROR_MESSAGE);
            }
        } catch (InterruptedException e) {
            assert false;
        } catch (ExecutionException e) {
            // An unexpected failure in the background is shown with its cause.
            final Window progress = SwingUtilities.getWindowAncestor(ui);
            JOptionPane.showMessageDialog(progress == null ? null : progress.getOwner(),
                                          e.getCause().toString(),
                                          Messages.getString("FileDeleteWorker.error.dialog.title"),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    public FileDeleteProgressUI getUI() {
        return ui;
    }

    protected void process(List<File> chunks) {
        // Several publish calls may be merged into one chunk list, so only the newest file is
        // shown; for chunks [a, b, c] the label reads "c".
        ui.label.setText(chunks.get(chunks.size() - 1).getName());

        ui.progressBar.setValue(getProgress());
        // The bar stays indeterminate while progress is 0, for example while the total is still
        // unknown, and becomes determinate at the first positive value, such as 5.
        if (ui.progressBar.isIndeterminate() && getProgress() > 0) {
            ui.progressBar.setIndeterminate(false);
        }
    }
}
