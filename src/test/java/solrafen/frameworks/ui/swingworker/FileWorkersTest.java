/*
 * Runs the blocking FileWorkers operations on real temporary trees: copies into a source's own
 * folder, copy, move and delete of a tree with a symbolic link, du totals, and the FileException
 * messages for invalid requests. The static write and names helpers build and read the trees;
 * write is also imported by BackgroundWorkersTest. TemporaryFolder gives each test a fresh root
 * that JUnit removes afterwards.
 */
package solrafen.frameworks.ui.swingworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import solrafen.frameworks.util.FileUtils.FileException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileWorkersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parent folders are created first so nested names such as "sub/y.txt" work; the ASCII texts
     * give file lengths equal to their character counts, which the length asserts rely on.
     */
    static File write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    /**
     * File.list returns names in no set order, so they are sorted before comparing; a non-folder
     * gives null and fails in the sort.
     */
    static String[] names(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void copyIntoItsOwnFolderGeneratesCopyNames() throws Exception {
        File dir = tmp.getRoot();
        File a = write(new File(dir, "a.txt"), "hello");
        // Copying a file into the folder it already sits in creates a new name each time: "Copy
        // of", then "Copy (2) of", then "Copy (3) of".
        FileWorkers.copy(null, dir, a);
        FileWorkers.copy(null, dir, a);
        FileWorkers.copy(null, dir, a);
        // Sorted by char value: '(' is below 'o', so the numbered copies come first, and uppercase
        // 'C' is below 'a'.
        assertEquals(Arrays.asList("Copy (2) of a.txt", "Copy (3) of a.txt", "Copy of a.txt", "a.txt"),
                Arrays.asList(names(dir)));
        assertEquals(5, new File(dir, "Copy (3) of a.txt").length());

        // a later source that already sits in the folder is copied beside itself
        File here = tmp.newFolder("here");
        File b = write(new File(here, "b.txt"), "bee");
        // Two sources: c.txt comes from another folder and is copied in plainly, while b.txt is
        // already in "here" and gets a copy name.
        FileWorkers.copy(null, here, write(new File(tmp.newFolder("there"), "c.txt"), "sea"), b);
        assertEquals(Arrays.asList("Copy of b.txt", "b.txt", "c.txt"), Arrays.asList(names(here)));
        // The source file keeps its three bytes after being copied beside itself.
        assertEquals(3, b.length());
    }

    @Test
    public void copyMoveDeleteAndDuOnATree() throws Exception {
        File src = tmp.newFolder("src");
        write(new File(src, "x.txt"), "12345");
        write(new File(src, "sub/y.txt"), "123");
        new File(src, "empty").mkdirs();
        File out = tmp.newFolder("out");

        // The root is not counted: files are x.txt and y.txt, folders are sub and empty, and bytes
        // are 5 + 3 = 8.
        FileWorkers.DuResult du = FileWorkers.du(new File[] { src }, null);
        assertEquals(2, du.files);
        assertEquals(2, du.dirs);
        assertEquals(8, du.bytes);

        FileWorkers.copy(null, out, src);
        assertTrue(new File(out, "src/sub/y.txt").isFile());
        // Empty folders are copied too.
        assertTrue(new File(out, "src/empty").isDirectory());

        File moved = tmp.newFolder("moved");
        FileWorkers.move(null, moved, new File(out, "src"));
        assertFalse(new File(out, "src").exists());
        assertEquals(5, new File(moved, "src/x.txt").length());

        File kept = write(new File(tmp.newFolder("kept"), "k.txt"), "k");
        // The link inside the tree points at a folder outside it.
        Files.createSymbolicLink(new File(moved, "src/link").toPath(), kept.getParentFile().toPath());
        FileWorkers.delete(null, new File(moved, "src"));
        // The whole tree, link included, is removed from "moved".
        assertEquals(0, moved.list().length);
        // a linked folder outside the tree keeps its files
        assertTrue(kept.isFile());
    }

    @Test
    public void errorsNameTheirCause() throws Exception {
        File src = tmp.newFolder("src");
        write(new File(src, "x.txt"), "x");
        File inside = new File(src, "inner");
        inside.mkdirs();
        assertCopyFails("The destination is inside the source folder.", inside, src);
        assertCopyFails("The source does not exist.", inside, new File(src, "missing"));
        // Two sources and a destination that is a plain file.
        assertCopyFails("The destination is not a folder.", new File(src, "x.txt"), inside, src);
        try {
            // x.txt already sits in src, so moving it into src is refused.
            FileWorkers.move(null, src, new File(src, "x.txt"));
            fail();
        } catch (FileException e) {
            assertEquals("The source is already in the destination.", e.getMessage());
        }
        try {
            FileWorkers.move(null, inside, src);
            fail();
        } catch (FileException e) {
            assertEquals("The destination is inside the source folder.", e.getMessage());
            // The exception carries the offending pair in its source and dest fields.
            assertEquals(src, e.source);
            assertEquals(inside, e.dest);
        }
    }

    private static void assertCopyFails(String message, File dest, File... sources) {
        try {
            FileWorkers.copy(null, dest, sources);
            fail(message);
        } catch (FileException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
