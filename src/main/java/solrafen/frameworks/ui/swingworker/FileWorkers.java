package solrafen.frameworks.ui.swingworker;

import solrafen.frameworks.ui.res.ResourceManager;
import solrafen.frameworks.ui.view.ProgressDialog;
import solrafen.frameworks.util.ConversionUtils;
import solrafen.frameworks.util.FileUtils;
import solrafen.frameworks.util.FileUtils.FileException;

import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EventListener;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for copying, moving and deleting files. The SwingWorker wrappers report progress
 * as a share of a total that du counts in parallel.
 */
public class FileWorkers {
    private static final Logger LOGGER = LoggerFactory.getLogger(FileWorkers.class);

    /**
     * Read from the default resources on every call and returned as a new two-element array.
     */
    public static String[] getGenerateCopyNameFormats() {
        return new String[] {
            ResourceManager.getDefault().getString("file.copy.format.single"),
            ResourceManager.getDefault().getString("file.copy.format.multiple")
        };
    }

    /**
     * Utility class used to hold a pair of source and destination files.
     */
    public static class PastePair {
        public File source;
        public File dest;

        /**
         * Takes dest first, the reverse of the field order.
         */
        public PastePair(File dest, File source) {
            this.source = source;
            this.dest = dest;
        }
    }

    /**
     * Copies a list of files or directories on a background worker.
     */
    public static CopyWorker copyNonBlocking(final PropertyChangeListener listener, final File destination, final File... sources) {
        CopyWorker worker = new CopyWorker(destination, sources);
        if (listener != null) {
            worker.addPropertyChangeListener(listener);
        }
        worker.execute();
        return worker;
    }

    /**
     * Copies a list of files or directories similarly to {@link #copyNonBlocking(java.beans.PropertyChangeListener, java.io.File,
     * java.io.File[])} but also displays a progress bar dialog.
     *
     * @param owner Dialog parent window.
     * @param modal Whether this dialog shall be modal.
     * @param listener Optional listener added to the worker's property change events.
     * @param destination Wraps {@link #copyNonBlocking}.
     * @param sources Wraps {@link #copyNonBlocking}.
     * @return The CopyWorker, in either a partial or final state. Will never be <code>null</code>.
     */
    public static CopyWorker copyNonBlockingDialog(final Window owner, final boolean modal, final PropertyChangeListener listener, final File destination, final File... sources) {
        CopyWorker worker = new CopyWorker(destination, sources);
        if (listener != null) {
            worker.addPropertyChangeListener(listener);
        }
        ProgressDialog dialog = ProgressDialog.getInstance(owner,
                modal,
                worker,
                worker.getUI(),
                true);
        dialog.setTitle(Messages.getString("FileWorkers.copy.dialog.title"));
        // The worker is started before the dialog is shown, because setVisible blocks until a
        // modal dialog closes.
        worker.execute();
        dialog.setVisible(true);
        // For a non-modal dialog this returns while the copy is still running.
        return worker;
        
    }

    /**
     * Copies sources into dest and publishes each pair before it is copied. Progress is files
     * copied over the files du has counted so far.
     */
    public static class CopyWorker extends FilePasteWorker {
        private final File dest;
        private PastePair prevPair;
        private final File[] sources;
        /**
         * Written by the du thread and read by the worker thread, hence atomic.
         */
        private final AtomicInteger sourceFileCount = new AtomicInteger(0);

        public CopyWorker(File dest, File... sources) {
            this.dest = dest;
            this.sources = sources;
        }

        protected FileException doInBackground() {
            // run du on a separate thread so the file total fills in while copying
            new Thread() {
                public void run() {
                    du(sources, new DuListener() {
                        public boolean progress(DuResult result) {
                            return handleDuProgress(result);
                        }
                    });
                }
            }.start();

            try {
                copy(new PasteListener() {
                    public boolean willPaste(File dest, File source, int copied) {
                        return handleWillPaste(dest, source, copied);
                    }
                }, dest, sources);
                return null;
            } catch (FileException ex) {
                // Returned, not thrown, so done() can show it through get().
                LOGGER.error(ex.getLocalizedMessage());
                return ex;
            }
        }

        private boolean handleDuProgress(DuResult result) {
            sourceFileCount.set(result.files);
            return !isCancelled();
        }

        private boolean handleWillPaste(File dest, File source, final int copied) {
            final PastePair pair = new PastePair(dest, source);
            publish(pair);
            getPropertyChangeSupport().firePropertyChange("pair", prevPair, pair);
            prevPair = pair;
            // Example: 3 files copied of 12 counted gives 25. The total is 0 until du first
            // reports, which gives 0. While du is still counting, the raw ratio can pass 100.
            int progress = Math.min(100,
                    sourceFileCount.get() > 0 ? (copied * 100 / sourceFileCount.get())
                    : 0);
            setProgress(progress);  // clamped, since SwingWorker rejects values above 100
            return !isCancelled();
        }

    }

    /**
     * Callback invoked before each file or directory is deleted.
     */
    public interface DeleteListener extends EventListener {

        /**
         * Called before a file or directory is deleted; returning <code>false</code> aborts the operation.
         *
         * @param source The file that is about to be deleted.
         * @param deleted The number of files and directories deleted so far.
         * @return Return <code>true</code> to allow operation execution to continue, <code>false</code> to abort.
         */
        boolean willDelete(File source, int deleted);
    }

    /**
     * Callback invoked before each file or directory is pasted.
     */
    public interface PasteListener extends EventListener {

        /**
         * Called before a file or directory is pasted; returning <code>false</code> aborts the operation.
         *
         * @param dest The destination of the current pasted file.
         * @param source The file that is being pasted.
         * @param copied The number of pasted files up to this point.
         * @return Return <code>true</code> to allow operation execution to continue, <code>false</code> to abort.
         */
        boolean willPaste(File dest, File source, int copied);
    }

    /**
     * Receives intermediate results from {@link #du}; return <code>false</code> to stop.
     */
    public interface DuListener extends EventListener {
        /**
         * Called with the running totals after the top level and after each directory. Returning
         * false makes du stop and return the partial totals.
         */
        boolean progress(DuResult result);
    }
    
    /**
     * Result object for {@link #du}.
     */
    public static class DuResult {
        public long bytes = 0;
        public int dirs = 0;
        public int files = 0;
    }

    /**
     * Moves a list of files or directories on a background worker.
     */
    public static MoveWorker moveNonBlocking(final PropertyChangeListener listener, final File destination, final File... sources) {
        MoveWorker worker = new MoveWorker(destination, sources);
        if (listener != null) {
            worker.addPropertyChangeListener(listener);
        }
        worker.execute();
        return worker;
    }

    /**
     * Moves a list of files or directories similarly to {@link #moveNonBlocking(java.beans.PropertyChangeListener, java.io.File,
     * java.io.File[])} but also displays a progress bar dialog.
     *
     * @param owner Dialog parent window.
     * @param modal Whether this dialog shall be modal.
     * @param listener Optional listener added to the worker's property change events.
     * @param destination Wraps {@link #moveNonBlocking}.
     * @param sources Wraps {@link #moveNonBlocking}.
     * @return The MoveWorker, in either a partial or final state. Will never be <code>null</code>.
     */
    public static MoveWorker moveNonBlockingDialog(final Window owner, final boolean modal, final PropertyChangeListener listener, final File destination, final File... sources) {
        MoveWorker worker = new MoveWorker(destination, sources);
        if (listener != null) {
            worker.addPropertyChangeListener(listener);
        }
        ProgressDialog dialog = ProgressDialog.getInstance(owner,
                modal,
                worker,
                worker.getUI(),
                false);
        dialog.setTitle(Messages.getString("FileWorkers.move.dialog.title"));
        worker.execute();
        dialog.setVisible(true);
        return worker;
    }

    /**
     * Same as CopyWorker but moves. Its constructor is protected, so instances come from the
     * factory methods or subclasses.
     */
    public static class MoveWorker extends FilePasteWorker {

        protected File dest;
        protected File[] sources;
        private PastePair prevPair;
        private final AtomicInteger sourceFileCount = new AtomicInteger(0);

        protected MoveWorker(File dest, File... sources) {
            this.dest = dest;
            this.sources = sources;
        }

        protected FileException doInBackground() {
            // run du on a separate thread so the file total fills in while moving
            new Thread() {
                public void run() {
                    du(sources, new DuListener() {
                        public boolean progress(DuResult result) {
                            return handleDuProgress(result);
                        }
                    });
                }
            }.start();

            try {
                move(new PasteListener() {
                    public boolean willPaste(File dest, File source, int copied) {
                        return handleWillPaste(dest, source, copied);
                    }
                }, dest, sources);
                return null;
            } catch (FileException ex) {
                LOGGER.error(ex.getLocalizedMessage());
                return ex;
            }
        }

        private boolean handleDuProgress(DuResult result) {
            sourceFileCount.set(result.files);
            return !isCancelled();
        }

        private boolean handleWillPaste(File dest, File source, final int copied) {
            final PastePair pair = new PastePair(dest, source);
            publish(pair);
            getPropertyChangeSupport().firePropertyChange("pair", prevPair, pair);
            prevPair = pair;
            // Here copied counts top-level sources moved, since a directory moves in one rename,
            // so the total is the number of sources.
            int progress = Math.min(100, copied * 100 / sources.length);
            setProgress(progress);
            return !isCancelled();
        }
    }
    
    /**
     * Deletes a list of files or directories recursively.
     *
     * @param listener Optional callback invoked before each deletion; may abort the operation.
     * @param files The list of files or directories to delete
     */
    public static void delete(DeleteListener listener, File... files) throws FileException {
        LOGGER.info("Deleting " + Arrays.toString(files));
        int deleted = 0;
        // Directories are deferred to the stack, so top-level plain files are deleted first, in
        // argument order.
        Stack<File> stack = new Stack<File>();
        for (File f : files) {
            // A symbolic link is deleted as a file, so the directory it points to is left alone.
            if (f.isDirectory() && !Files.isSymbolicLink(f.toPath())) {
                stack.push(f);
            } else {
                // A false from the listener stops at once without an exception, and everything not
                // yet deleted stays in place.
                if (listener != null && !listener.willDelete(f, deleted)) {
                    return;
                }
                deleteHelper(f);
                deleted++;
            }
        }
        while (!stack.isEmpty()) {
            File dir = stack.pop();
            File[] children = dir.listFiles();
            // listFiles returns null when the directory cannot be read or is no longer a
            // directory.
            if (children == null) {
                throw new FileException(Messages.getString("FileWorkers.delete.err.directory_inaccessible"), dir, dir);
            }
            if (children.length > 0) {
                // Push the directory back so it is deleted once its children are gone.
                stack.push(dir);
                for (File child : children) {
                    if (child.isDirectory() && !Files.isSymbolicLink(child.toPath())) {
                        // Pushed after their parent, so subdirectories are popped and emptied
                        // first. Example: a holds b.txt and an empty c. Pop a, push a and c,
                        // delete b.txt. Pop c and delete it. Pop a, now empty, and delete it.
                        // deleted ends at 3.
                        stack.push(child);
                    } else {
                        if (listener != null && !listener.willDelete(child, deleted)) {
                            return;
                        }
                        deleteHelper(child);
                        deleted++;
                    }
                }
            } else {
                // A directory is reported to the listener only when it is found empty, just before
                // removal.
                if (listener != null && !listener.willDelete(dir, deleted)) {
                    return;
                }
                deleteHelper(dir);
                deleted++;
            }
        }
    }

    /**
     * Deletes a single file or empty directory.
     *
     * @param f File that shall be removed.
     * 
     * @throws FileException If the file could not be deleted and still exists.
     */
    private static void deleteHelper(File f) throws FileException {
        // A failed delete of something that no longer exists counts as success.
        if (!f.delete() && f.exists()) {
            String message = Messages.getMessage("FileWorkers.delete.err.failed", f.getAbsolutePath());
            throw new FileException(message, f, f);
        }
    }

    /**
     * Deletes a list of files or directories on a background worker.
     * @see #delete(FileWorkers.DeleteListener, java.io.File[])
     */
    public static DeleteWorker deleteNonBlocking(final PropertyChangeListener listener, final File... files) {
        DeleteWorker worker = new DeleteWorker(files);
        if (listener != null) {
            worker.addPropertyChangeListener(listener);
        }
        worker.execute();
        return worker;
    }

    /**
     * Deletes a list of files or directories similarly to {@link #delete}
     * but also displays a progress bar dialog.
     * @see #delete(FileWorkers.DeleteListener, java.io.File[])
     *
     * @param owner Dialog parent window.
     * @param modal Whether this dialog shall be modal.
     * @param listener Optional listener added to the worker's property change events.
     * @param files Wraps {@link #delete}.
     * @return The DeleteWorker, in either a partial or final state. Will never be <code>null</code>.
     */
    public static DeleteWorker deleteNonBlockingDialog(final Window owner, final boolean modal, final PropertyChangeListener listener, final File... files) {
        DeleteWorker worker = new DeleteWorker(files);
        if (listener != null) {
            worker.addPropertyChangeListener(listener);
        }
        ProgressDialog dialog = ProgressDialog.getInstance(owner,
                modal,
                worker,
                worker.getUI(),
                false);
        dialog.setTitle(Messages.getString("FileWorkers.delete.dialog.title"));
        // Started before setVisible, which blocks for a modal dialog.
        worker.execute();
        dialog.setVisible(true);
        return worker;
    }

    /**
     * Worker that deletes a list of files or directories.
     */
    public static class DeleteWorker extends FileDeleteWorker {

        private final File[] files;
        private File prevFile = null;
        /**
         * The total is files plus directories, since delete reports both. It is written by the du
         * thread.
         */
        private final AtomicInteger filesToDeleteCount = new AtomicInteger(0);

        public DeleteWorker(File... files) {
            this.files = files;
        }

        protected FileException doInBackground() {
            // run du on a separate thread so the total fills in while deleting
            new Thread() {
                public void run() {
                    du(files, new DuListener() {
                        public boolean progress(DuResult result) {
                            return handleDuProgress(result);
                        }
                    });
                }
            }.start();

            try {
                delete(new DeleteListener() {
                    public boolean willDelete(File source, int deleted) {
                        return handleWillDelete(source, deleted);
                    }
                }, files);
                return null;
            } catch (FileException ex) {
                LOGGER.error(ex.getLocalizedMessage());
                return ex;
            }
        }

        private boolean handleDuProgress(FileWorkers.DuResult result) {
            // du leaves out a lone root directory, which delete still reports and removes.
            filesToDeleteCount.set(result.files + result.dirs);
            return !isCancelled();
        }

        private boolean handleWillDelete(File source, final int deleted) {
            publish(source);
            getPropertyChangeSupport().firePropertyChange("file", prevFile, source);
            prevFile = source;
            // Example: 5 of 20 entries deleted gives 25. The result is 0 while no total is known.
            int progress = Math.min(100,
                    filesToDeleteCount.get() > 0 ? (deleted * 100 / filesToDeleteCount.get())
                    : 0);
            setProgress(progress);
            return !isCancelled();
        }

    }

    /**
     * Utility method for finding the combined length of given files and directories in bytes,
     * plus the number of files and directories below them.
     *
     * @param paths Valid directories or files
     * @param listener Event listener for the current state of calculations. Must return <code>true</code>
     * for this call to continue.
     * @return Hierarchy data.
     */
    public static DuResult du(File[] paths, DuListener listener) {
        DuResult result = new DuResult();
        Stack<File> stack = new Stack<File>();
        for (File file : paths) {
            if (file.isDirectory()) {
                stack.push(file);
                if (paths.length > 1) {  // a single root directory is not counted
                    result.dirs++;
                }
            } else {
                result.files++;
                result.bytes += file.length();
            }
        }
        // The first report comes after the top level, before any directory is walked.
        if (listener != null && !listener.progress(result)) {
            return result;
        }
        while (!stack.empty()) {
            File dir = stack.pop();
            File[] children = dir.listFiles();
            // unreadable directories are skipped
            if (children != null) {
                for (File file : children) {
                    if (file.isDirectory()) {
                        stack.push(file);
                        // Every nested directory is counted, unlike a lone root. Example: du([a]),
                        // where a holds x, y and an empty s, gives dirs 1 and files 2. du([a, z]),
                        // with z a file, also counts a, giving dirs 2 and files 3.
                        result.dirs++;
                    } else {
                        result.files++;
                        result.bytes += file.length();
                    }
                }
            }
            if (listener != null && !listener.progress(result)) {
                return result;
            }
        }
        return result;
    }

    /**
     * Utility method to guarantee the existence of a requested directory.
     *
     * @param dir A file reference.
     * @throws IOException In case another file is using the same name, or
     * the File#mkdirs call is unsuccessful.
     */
    private static void mkdirs(File dir) throws IOException {
        // Returns without change when the directory already exists.
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IOException(Messages.getString("FileWorkers.mkdirs.err.already_exists"));
            }
        } else {
            if (!dir.mkdirs()) {
                throw new IOException(Messages.getString("FileWorkers.mkdirs.err.access_denied"));
            }
        }
    }

    /**
     * Copies a list of files or directories recursively to a single destination.
     * When copying into the sources' own directory, the copies get generated names.
     *
     * @param listener Optional callback invoked before each file is copied; may abort the operation.
     * @param dest A directory destination, or a file when copying a single file
     * @param sources A list of files or directories
     */
    public static void copy(PasteListener listener, File dest, File... sources) throws FileException {
        LOGGER.info("Copying " + Arrays.toString(sources) + " to " + dest.getPath());
        // With no sources nothing happens, not even a check of dest.
        if (sources.length == 0) {
            return;
        }

        // Ensure valid destination
        if (sources.length > 1) {
            // With several sources the destination must be a directory.
            if (dest.exists()) {
                if (!dest.isDirectory()) {
                    throw new FileException(Messages.getString("FileWorkers.copy.err.not_a_directory"), sources[0], dest);
                }
            } else {
                try {
                    mkdirs(dest);
                } catch (IOException ex) {
                    throw new FileException(ex.getLocalizedMessage(), ex, sources[0], dest);
                }
            }
        }
        for (File source : sources) {
            // All sources are checked before anything is copied, so a bad source aborts with
            // nothing copied.
            if (!source.isFile() && !source.isDirectory()) {
                throw new FileException(Messages.getString("FileWorkers.copy.err.source_doesnot_exist"), source, dest);
            } else if (dest.equals(source)) {
                throw new FileException(Messages.getString("FileWorkers.copy.err.identical_source_and_dest"), source, dest);
            } else if (source.isDirectory() && dest.isDirectory() && FileUtils.isParent(source, dest)) {
                throw new FileException(Messages.getString("FileWorkers.copy.err.destination_inside_source"), source, dest);
            }
        }

        int copied = 0;
        Stack<PastePair> stack = new Stack<PastePair>();
        // Each top-level source whose parent is dest gets a generated name so the copy sits beside
        // the original.
        List<String> siblingNames = null;
        if (dest.isDirectory()) {
            // Names already in dest, which generateCopyName uses to pick an unused name. The list
            // is read once, before any copy.
            siblingNames = Arrays.asList(ConversionUtils.nameStringsFromFiles(dest.listFiles()));
        }
        for (File source : sources) {
            final boolean sameDir = dest.equals(source.getParentFile());
            if (source.isDirectory()) {

                // Directories are queued, so their contents are copied after all top-level plain
                // files.
                stack.push(new PastePair(new File(
                        dest,
                        sameDir
                        ? FileUtils.generateCopyName(source.getName(), getGenerateCopyNameFormats(), siblingNames)
                        : source.getName()),
                        source));

            } else {
                File destFile = sameDir
                        ? new File(dest, FileUtils.generateCopyName(source.getName(), getGenerateCopyNameFormats(), siblingNames))
                        : dest;
                if (listener != null && !listener.willPaste(destFile, source, copied)) {
                    return;
                }
                copyOne(destFile, source);
                copied++;
            }
        }

        while (!stack.isEmpty()) {
            PastePair p = stack.pop();
            try {
                // Creates the target directory before its children, even when the directory is
                // empty. An existing one is reused.
                mkdirs(p.dest);
            } catch (IOException e) {
                throw new FileException(e.getLocalizedMessage(), e, p.source, p.dest);
            }
            File[] children = p.source.listFiles();
            if (children == null) {
                throw new FileException(Messages.getString("FileWorkers.copy.err.directory_inaccessible"), p.source, p.dest);
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subdirectories keep their own names; only top-level entries are renamed when
                    // copying in place.
                    stack.push(new PastePair(new File(p.dest, child.getName()), child));
                } else {
                    // The listener gets the target directory as dest, not the final file path.
                    if (listener != null && !listener.willPaste(p.dest, child, copied)) {
                        return;
                    }
                    copyOne(p.dest, child);
                    copied++;
                }
            }
        }
    }

    /**
     * Utility method to copy an individual file to a fixed destination.
     *
     * @param dest Either a destination file, or a valid directory
     * @param source Existing source file.
     */
    private static void copyOne(File dest, File source) throws FileException {
        if (!source.exists()) {
            throw new FileException(Messages.getString("FileWorkers.copy.err.file_not_found"), source, dest);
        }
        // Example: dest out as a directory and source a.txt gives out/a.txt. Otherwise dest is the
        // target file itself.
        File newDest = dest.isDirectory() ? new File(dest, source.getName()) : dest;
        if (newDest.isFile()) {
            // An existing file is removed first, so a locked target fails with its own message
            // rather than while opening the stream.
            if (!newDest.delete()) {
                throw new FileException(Messages.getString("FileWorkers.copy.err.destination_locked"), source, dest);
            }
        }
        FileChannel sourceChannel = null;
        FileChannel destChannel = null;
        try {
            sourceChannel = new FileInputStream(source).getChannel();
            destChannel = new FileOutputStream(newDest).getChannel();
            // flip exposes the bytes just read for writing, and clear readies the buffer for the
            // next read.
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            while (sourceChannel.read(buffer) != -1) {
                buffer.flip();
                destChannel.write(buffer);
                buffer.clear();
            }
        } catch (ClosedByInterruptException ex) {
            // Thrown when the thread is interrupted during channel I/O, as with cancel(true). The
            // partial file is removed and the method returns normally.
            LOGGER.error("Copy was interrupted, deleting partial file: " + newDest.getAbsolutePath());
            if (!newDest.delete()) {
                LOGGER.error("Couldn't delete partial file: " + newDest.getAbsolutePath());
            }
        } catch (IOException ex) {
            LOGGER.error("Copy failed: " + ex, ex);
            // getLocalizedMessage defaults to getMessage, so both can be null. The class name is
            // the last fallback, for example "FileNotFoundException".
            String msg = ex.getLocalizedMessage() != null
                    ? ex.getLocalizedMessage()
                    : ex.getMessage() != null
                            ? ex.getMessage()
                            : ex.getClass().getSimpleName();
            throw new FileException(Messages.getMessage("FileWorkers.copy.err.exception", msg), source, dest);
        } finally {
            // Each channel is closed separately, so a failure closing the source still lets the
            // destination close.
            if (sourceChannel != null) {
                try {
                    sourceChannel.close();
                } catch (IOException ex) {
                    LOGGER.error(ex.getLocalizedMessage());
                }
            }
            if (destChannel != null) {
                try {
                    destChannel.close();
                } catch (IOException ex) {
                    LOGGER.error(ex.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Utility method to move individual files or directories to a fixed destination.
     *
     * @param dest Either a destination file, or a valid directory
     * @param source Existing source file or directory.
     */
    private static void moveOne(final PasteListener listener, final File dest, final File source) throws FileException {
        if (!source.isFile() && !source.isDirectory()) {
            throw new FileException(Messages.getString("FileWorkers.move.err.source_doesnot_exist"), source, dest);
        } else if (dest.equals(source) || dest.equals(source.getParentFile())) {
            throw new FileException(Messages.getString("FileWorkers.move.err.identical_source_and_dest"), source, dest);
        }
        if (source.isDirectory()) {
            if (dest.isFile()) {
                throw new FileException(Messages.getString("FileWorkers.move.err.is_a_file"), source, dest);
            } else if (dest.isDirectory() && FileUtils.isParent(source, dest)) {
                throw new FileException(Messages.getString("FileWorkers.move.err.destination_inside_source"), source, dest);
            }
        }
        File newDest = dest.isDirectory() ? new File(dest, source.getName()) : dest;
        // Replaces an existing file at the target. An existing directory there is left for
        // renameTo to decide.
        if (newDest.isFile()) {
            if (!newDest.delete()) {
                throw new FileException(Messages.getString("FileWorkers.move.err.destination_locked"), source, dest);
            }
        }

        // move file
        if (!source.renameTo(newDest)) {
            // A false return is the only failure signal File.renameTo gives, and it can fail
            // across file systems.
            throw new FileException(Messages.getString("FileWorkers.move.err.file_in_use_or_denied"), source, dest);
        }
    }

    /**
     * Moves a list of files or directories to a single destination.
     *
     * @param dest A directory destination, or a file when moving a single source
     * @param sources A list of files or directories
     */
    public static void move(PasteListener listener, File dest, File... sources) throws FileException {
        LOGGER.info("Moving " + Arrays.toString(sources) + " to " + dest.getPath());
        if (sources.length == 0) {
            return;
        }

        // Ensure valid destination
        if (sources.length > 1) {
            // With several sources the destination must be a directory.
            if (dest.exists()) {
                if (!dest.isDirectory()) {
                    throw new FileException(Messages.getString("FileWorkers.move.err.not_a_directory"), sources[0], dest);
                }
            } else {
                try {
                    mkdirs(dest);
                } catch (IOException ex) {
                    throw new FileException(ex.getLocalizedMessage(), ex, sources[0], dest);
                }
            }
        }
        // pasted counts top-level sources only. A directory moves as a whole in one rename, so the
        // listener is called once per source.
        int pasted = 0;
        for (File source : sources) {
            // The listener sees dest as given, not the resolved target path.
            if (listener != null && !listener.willPaste(dest, source, pasted)) {
                return;
            }
            moveOne(listener, dest, source);
            pasted++;
        }
    }

}
