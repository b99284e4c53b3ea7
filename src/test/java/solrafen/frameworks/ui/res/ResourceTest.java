/*
 * Checks the resource layer: lookups in ResourceManager against sample bundles, fallback to
 * per-package bundles, the icon cache, message joining, and how ResourceBundleLoader picks an
 * encoding and a parent locale. The last test also checks that clearing the caches creates a new
 * default manager instance.
 */
package solrafen.frameworks.ui.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import solrafen.frameworks.ui.icons.IconCache;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import javax.swing.Icon;

import org.junit.Test;

public class ResourceTest {

    /**
     * Package prefix for the sample bundle base names that these tests load.
     */
    private static final String SAMPLE = "solrafen.frameworks.ui.res.sample.";

    @Test
    public void stringsMessagesAndNestedReferences() {
        ResourceManager rm = ResourceManager.getResourceManager(SAMPLE + "sampleRB");
        // The "greeting" pattern is formatted with the value of "name", giving "Hello World".
        assertEquals("Hello World", rm.getMessage("greeting", rm.getString("name")));
        assertEquals("World and others", rm.getString("nested"));
        // By default a missing key comes back as the key in brackets. With false as the second
        // argument it comes back as null.
        assertEquals("[missing]", rm.getString("missing"));
        assertEquals(null, rm.getString("missing", false));
        // The mnemonic is the character code of 'S' as an Integer. A missing key gives
        // NO_MNEMONIC.
        assertEquals(Integer.valueOf('S'), rm.getMnemonic("save"));
        assertEquals(ResourceManager.NO_MNEMONIC, rm.getMnemonic("missing"));
        assertArrayEquals(new String[] { "a", "b", "c" }, rm.getStringArray("items"));
        assertTrue(rm.getBoolean("flag"));
        // Text that is not a boolean value reads as false.
        assertFalse(rm.getBoolean("name"));
        // A ${key} reference is replaced with that key's value from the default bundle, and the
        // text around it is kept.
        assertEquals("Copy of {0}!", ResourceManager.resolveString("${file.copy.format.single}!"));
        // a start marker that is never closed stays as it is
        assertEquals("Copy of {0} and ${file", ResourceManager.resolveString("${file.copy.format.single} and ${file"));
    }

    @Test
    public void packageBundlesFallBackToTheDefault() {
        // This test's package has no bundle of its own, so the default manager is returned.
        assertEquals(ResourceManager.getDefault(), ResourceManager.getDefaultResourceManager(ResourceTest.class));
        // The view package bundle provides the dialog title.
        assertEquals("Preferences",
                ResourceManager.getDefaultResourceManager(solrafen.frameworks.ui.view.AsDialog.class).getString("PreferencesDialog.dialog.title"));
    }

    @Test
    public void iconsAreCachedByPath() {
        IconCache cache = new IconCache();
        Icon icon = cache.getIcon("solrafen/frameworks/ui/splash/splash.gif");
        assertEquals(320, icon.getIconWidth());
        // A second lookup of the same path returns the same instance, and an unknown path gives
        // null.
        assertSame(icon, cache.getIcon("solrafen/frameworks/ui/splash/splash.gif"));
        assertNull(cache.getIcon("no/such/icon.png"));
    }

    @Test
    public void errorListsFoldPairwise() {
        // The items are joined as "a, b, c". An empty list gives an empty string, not null.
        assertEquals("a, b, c", MessagesUtils.getMessage(Arrays.asList("a", "b", "c")));
        assertEquals("", MessagesUtils.getMessage(Collections.<String>emptyList()));
    }

    @Test
    public void encodingMarkerByteOrderMarkAndParentLanguages() {
        ClassLoader loader = getClass().getClassLoader();
        // the marker wins over UTF-8: the bytes of "\u00e9" in UTF-8 read as two Latin-1 characters
        assertEquals("caf\u00c3\u00a9", ResourceBundleLoader.loadResourceBundle(SAMPLE + "latinRB", Locale.ENGLISH, loader).getString("word"));
        // With a byte order mark the file is read as UTF-8, so the character decodes correctly.
        assertEquals("caf\u00e9", ResourceBundleLoader.loadResourceBundle(SAMPLE + "bomRB", Locale.ENGLISH, loader).getString("word"));
        // de_CH has its own bundle, so its word is used directly.
        assertEquals("Stra\u00dfe", ResourceBundleLoader.loadResourceBundle(SAMPLE + "latinRB", new Locale("de", "CH"), loader).getString("word"));
        // de_AT has no bundle of its own: parent-languages.properties sends it to de_DE
        assertEquals("Strasse", ResourceBundleLoader.loadResourceBundle(SAMPLE + "latinRB", new Locale("de", "AT"), loader).getString("word"));
    }

    @Test
    public void clearAllAndResetLocaleReload() {
        ResourceManager before = ResourceManager.getDefault();
        ResourceManager.clearAll();
        ResourceManager after = ResourceManager.getDefault();
        // clearAll drops the cached default, so the next lookup builds a new instance.
        assertFalse(before == after);
        Locale locale = Locale.getDefault();
        ResourceManager.resetLocaleAndClear();
        assertFalse(after == ResourceManager.getDefault());
        // Resetting the locale and clearing again gives a new manager, while the JVM default
        // locale stays as it was. The reloaded default bundle still has the "error-list" pattern.
        assertEquals(locale, Locale.getDefault());
        assertEquals("{0}, {1}", ResourceManager.getDefault().getString("error-list"));
    }
}
