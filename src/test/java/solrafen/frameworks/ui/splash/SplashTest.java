/*
 * Checks the splash screen in a JVM that has no native splash: the fallback window shows the image
 * and goes away on dispose. A native player is built through reflection and checked to stop on
 * dispose. The image helpers are also tested for path forms, a missing resource and threshold
 * filtering.
 */
package solrafen.frameworks.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static solrafen.frameworks.ui.Ui.waitUntil;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;

public class SplashTest {

    /**
     * Returns the first SplashWindow that is showing, or null once none are.
     */
    private static SplashWindow showing() {
        for (Window w : Window.getWindows()) {
            if (w instanceof SplashWindow && w.isShowing()) {
                return (SplashWindow) w;
            }
        }
        return null;
    }

    @Test
    public void windowSplashShowsTheImageUntilDisposed() throws Exception {
        // no native splash in this JVM, so the image gets a window of its own
        assertFalse(SplashWindow.isNativeSplashScreen());
        SplashWindow.splash(Splash.class, "splash.gif");
        // Without a native splash, the splash records "false" in this system property.
        assertEquals("false", System.getProperty("splash-screen.found"));
        // The window appears later on the event thread, so the test polls for it. Its width of 320
        // matches the image.
        waitUntil("splash window", () -> showing() != null);
        assertEquals(320, showing().getWidth());
        SplashWindow.disposeSplash();
        // Disposal also takes effect later, so the test waits for the window to disappear.
        waitUntil("splash gone", () -> showing() == null);
    }

    @Test
    public void disposeStopsANativeSplashPlayer() throws Exception {
        // this JVM has no native splash to play on, so the player's state is set by hand
        Constructor<Splash> make = Splash.class.getDeclaredConstructor(Class.class, String.class, long.class);
        make.setAccessible(true);
        // A long display time keeps the player from ending on its own while the test runs.
        Splash player = make.newInstance(Splash.class, "splash.gif", 60000L);
        Field running = Splash.class.getDeclaredField("mRunning");
        running.setAccessible(true);
        // The running flag and the static current splash are set directly, so disposeSplash acts
        // on this player.
        running.set(player, true);
        Field current = SplashWindow.class.getDeclaredField("sSplash");
        current.setAccessible(true);
        current.set(null, player);
        SplashWindow.disposeSplash();
        // disposeSplash must have cleared the player's running flag.
        assertEquals(Boolean.FALSE, running.get(player));
    }

    @Test
    public void imagesReadRelativeOrAbsolute() {
        BufferedImage relative = ImageUtils.readImage(Splash.class, "splash.gif");
        // A leading slash resolves from the classpath root, and a relative name from the class's
        // package. Both load the same 320 by 200 image.
        BufferedImage absolute = ImageUtils.readImage(Splash.class, "/solrafen/frameworks/ui/splash/splash.gif");
        assertEquals(relative.getWidth(), absolute.getWidth());
        assertEquals(200, absolute.getHeight());
        assertEquals(320, ImageUtils.loadAndReadImage(Splash.class.getResourceAsStream("splash.gif")).getWidth(null));
        try {
            ImageUtils.readImage(Splash.class, "missing.gif");
            fail();
        } catch (IllegalArgumentException e) {
            // The exception message names the missing resource.
            assertTrue(e.getMessage().contains("missing.gif"));
        }
        BufferedImage gray = new BufferedImage(3, 1, BufferedImage.TYPE_BYTE_GRAY);
        gray.getRaster().setSample(0, 0, 0, 30);
        gray.getRaster().setSample(1, 0, 0, 120);
        gray.getRaster().setSample(2, 0, 0, 210);
        // With thresholds 50 and 200: 30 is below the low one and becomes 0, 120 lies between them
        // and is kept, and 210 is above the high one and becomes 255.
        BufferedImage cut = ImageUtils.thresholdOp(50, 200).filter(gray, null);
        assertEquals(0, cut.getRaster().getSample(0, 0, 0));
        assertEquals(120, cut.getRaster().getSample(1, 0, 0));
        assertEquals(255, cut.getRaster().getSample(2, 0, 0));
    }
}
