/*
 * Checks FileDisplayHelper summaries of path lists for a given OS, TimeUtils period and time
 * formatting, and OpenFileHelper starting the Linux browser command named by a system property.
 * The open test writes a shell script that records its first argument in a log, points the
 * property at it and clears the property afterwards.
 */
package solrafen.frameworks.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import solrafen.frameworks.util.MiscUtils.Os;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileDisplayStrings() {
        String[] paths = { "/home/a.txt", "/home/b/", "/c" };
        // An empty or null list gives an empty string.
        assertEquals("", FileDisplayHelper.toFilePathDisplayString(new String[0], 2, Os.LINUX));
        assertEquals("", FileDisplayHelper.toFileNameDisplayString(null, 2, Os.LINUX));
        // For Windows the separators are turned into backslashes.
        assertEquals("\\home\\a.txt", FileDisplayHelper.toFilePathDisplayString(new String[] { "/home/a.txt" }, 0, Os.WINDOWS));
        // With a limit of 0 only the count is shown; limit 2 lists two names and then "...", and
        // limit 5 lists all three with no ellipsis.
        assertEquals("3 items", FileDisplayHelper.toFilePathDisplayString(paths, 0, Os.LINUX));
        assertEquals("3 items: a.txt, b, ...", FileDisplayHelper.toFileNameDisplayString(paths, 2, Os.LINUX));
        // Full paths keep a trailing separator ("\\home\\b\\"), while the name form above shows
        // just "b".
        assertEquals("3 items: \\home\\a.txt, \\home\\b\\, \\c", FileDisplayHelper.toFilePathDisplayString(paths, 5, Os.WINDOWS));
    }

    @Test
    public void friendlyTimesAndPeriods() {
        // 91800 s is 1 d 1.5 h, rounded to 2 h; 3700 s is 1 h 1.67 min, rounded to 2 min.
        assertEquals("1 d 2 h", TimeUtils.timePeriodStringFromSeconds(91800));
        assertEquals("1 h 2 min", TimeUtils.timePeriodStringFromSeconds(3700));
        // a remainder that rounds up to a whole unit is carried
        assertEquals("2 h 0 min", TimeUtils.timePeriodStringFromSeconds(7199));
        // 172799 s is 1 d 23.9997 h, which rounds to 24 h and carries to 2 d 0 h.
        assertEquals("2 d 0 h", TimeUtils.timePeriodStringFromSeconds(172799));
        assertEquals("2 min 5 s", TimeUtils.timePeriodStringFromSeconds(125));
        assertEquals("0 s", TimeUtils.timePeriodStringFromSeconds(0));

        Calendar noon = new GregorianCalendar();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        String at = TimeUtils.getShortTimeFormat().format(noon.getTime());
        // A time on today's date is shown as the short time alone.
        assertEquals(at, TimeUtils.timeStringFromCalendar(noon));
        Calendar other = (Calendar) noon.clone();
        // Picks a month other than the current one, so the date is never today, whenever the test
        // runs.
        other.set(Calendar.MONTH, noon.get(Calendar.MONTH) == Calendar.JUNE ? Calendar.MARCH : Calendar.JUNE);
        other.set(Calendar.DAY_OF_MONTH, 3);
        String month = other.get(Calendar.MONTH) == Calendar.JUNE ? "June" : "March";
        assertEquals(month + " 3 at " + at, TimeUtils.timeStringFromCalendar(other));
        // An explicit pattern overrides the default format.
        assertEquals("2001", TimeUtils.timeStringFromCalendar(new GregorianCalendar(2001, 0, 1), "yyyy"));
    }

    @Test
    public void openFileRunsTheLinuxBrowserCommand() throws Exception {
        File log = new File(tmp.getRoot(), "opened.log");
        File script = tmp.newFile("browser.sh");
        // The script writes its first argument, the opened path, into the log.
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$1\" > " + log.getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
        script.setExecutable(true);
        File target = tmp.newFile("target.txt");
        System.setProperty(OpenFileHelper.LINUX_BROWSER_PROPERTY, script.getAbsolutePath());
        try {
            OpenFileHelper.openFile(target.getAbsolutePath());
            // The command runs on its own, so the log is polled for up to 100 × 50 ms = 5 s.
            for (int i = 0; i < 100 && log.length() == 0; i++) {
                Thread.sleep(50);
            }
            assertEquals(target.getAbsolutePath(), new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).trim());
            try {
                // A path that does not exist is refused with a FileNotFoundException naming it.
                OpenFileHelper.openFile(new File(tmp.getRoot(), "missing").getPath());
                fail();
            } catch (FileNotFoundException e) {
                assertTrue(e.getMessage().contains("missing"));
            }
        } finally {
            // Cleared in finally so later tests never see the property.
            System.clearProperty(OpenFileHelper.LINUX_BROWSER_PROPERTY);
        }
    }
}
