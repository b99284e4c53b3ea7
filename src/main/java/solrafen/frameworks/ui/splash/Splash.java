package solrafen.frameworks.ui.splash;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * Start a play if a splash screen is defined
 */
public class Splash implements Runnable {

    /**
     * Class used in resource lookup
     */
    private final Class<?> mResourceClass;
    /**
     * The progression resource
     */
    private final String mResource;
    /**
     * The maximum time to show the splash
     */
    private final long mMaxTimeShowing;
    /**
     * The splash screen that can be used to resize and trigger progress
     * display.
     */
    private SplashScreen mSplashScreen;
    /**
     * If true, continue to be displayed.
     */
    private volatile boolean mRunning;

    /**
     * Create a Splash animation for the provided image resource.
     *
     * @param pClass the class used in resource lookup
     */
    private Splash(Class<?> pClass, String pResource) {
	this(pClass, pResource, -1);
    }

    /**
     * Create a Splash animation for the provided image resource.
     *
     * @param pMaxTimeShow the maximum time to show the splash
     * @param pClass       the class used in resource lookup
     */
    private Splash(Class<?> pClass, String pResource, long pMaxTimeShow) {
	if (null == pClass) {
	    throw new IllegalArgumentException("Null class not allowed");
	}
	if (null == pResource) {
	    throw new IllegalArgumentException("Null resource not allowed");
	}
	mResourceClass = pClass;
	mResource = pResource;
	mMaxTimeShowing = pMaxTimeShow;
    }

    /**
     * Create and immediately start displaying a Splash animation for the
     * provided image resource.
     * <p/>
     * This member starts progress thread before returning, the resulting
     * {@link Splash} object can call the {@link #dispose()} member to stop
     * the animation thread. Call {@link SplashWindow#disposeSplash()} instead.
     *
     * @param pClass the class used for resource lookup.
     */
    public static Splash startSplash(Class<?> pClass, String pResource,
				     long pMaxTime) {
	Splash result = new Splash(pClass, pResource, pMaxTime);
	// Spawn a new thread to play the splash
	new Thread(result, "splash-player").start();
	return result;
    }

    /**
     * Thread used to animate, its also checking if maximum time is elapsed.
     */
    public void run() {
	long t0 = System.currentTimeMillis();
	mRunning = true;
	try {
	    playSplash();
	} catch (Throwable t) {
	    // Stop asap.
	    mRunning = false;
	    t.printStackTrace();
	}
	// A non-positive limit (the two-argument constructor passes -1) ends the thread right after
	// the fade. Otherwise t0 was taken before playing, so fade time counts toward the limit, and
	// the 100 ms poll notices dispose() within about one period.
	if (mMaxTimeShowing > 0) {
	    while (mRunning && System.currentTimeMillis() - t0 < mMaxTimeShowing) {
		try {
		    Thread.sleep(100);
		} catch (Exception e) {
		    //NOP
		}
	    }
	    // The time limit or dispose() ends the wait, and the splash screen is closed.
	    if (mSplashScreen != null && mSplashScreen.isVisible()) {
		mSplashScreen.close();
	    }
	}
    }

    /**
     * If invoked, will immediately stop the splash.
     */
    void dispose() {
	// mRunning is volatile so the waiting splash thread sees this write.
	mRunning = false;
    }

    /**
     * Get the {@link Graphics2D} context of the {@link SplashScreen} or null is
     * missing.
     *
     * @return the graphics context or <code>null</code> if the splash screen
     * is missing or not visible.
     */
    private Graphics2D getSplashGraphics() {
	// Kept in the field because updateGraphics() uses it, which may only be called after this
	// returned a non-null context.
	mSplashScreen = SplashScreen.getSplashScreen();
	// Failed to get access to splash screen ?
	if (null == mSplashScreen || !mSplashScreen.isVisible()) {
	    return null;
	}
	return mSplashScreen.createGraphics();
    }

    /**
     * Refresh the splash screen display.
     */
    private void updateGraphics() {
	mSplashScreen.update();
    }

    /**
     * Play the splash animation.
     */
    void playSplash() {
	// Getting the graphics
	final Graphics2D g2d = getSplashGraphics();
	if (g2d == null) {
	    // Caught in run(), which clears mRunning so no waiting follows.
	    throw new IllegalStateException("No native splash or " +
					    "splash screen not visible.");
	}
	final BufferedImage bimg = ImageUtils.readImage(mResourceClass,
							mResource);
	final BufferedImageOp op = ImageUtils.identity();
	// Play the animation
	for (int i = 1; i <= 10 && mRunning; i++) {
	    // DO NOT START BY 0
	    float over = 0.1f * i;
	    // Steps 1 and 2 would give alpha 0.1 and 0.2. Both are raised to 0.3, so the frames run
	    // 0.3, 0.3, 0.3, 0.4 and so on up to 1.0.
	    if (over < 0.3f) {
		over = 0.3f;
	    }
	    AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
							      over);
	    // Update animation
	    g2d.setComposite(alpha);
	    // Each frame is composited SRC_OVER onto what the previous frame left, so the image grows
	    // more opaque step by step.
	    g2d.drawImage(bimg, op, 0, 0);
	    // Update display
	    updateGraphics();
	    // Sleep a while
	    try {
		// Pauses shrink from 90 ms down to 0 ms, about 450 ms for the whole fade.
		Thread.sleep(100 - i * 10);
	    } catch (InterruptedException e) {
		//NOP
	    }
	}
	g2d.dispose();
    }

    /**
     * Test and demo.
     *
     * @param pArgs Command line argument.
     */
    public static void main(String[] pArgs) {
	try {
	    startSplash(Splash.class, "splash.gif", ImageUtils.DEFAULT_SPLASH_MAX_TIME_SHOW);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
