package solrafen.frameworks.ui.splash;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

/*
 * The SplashScreen should provide a star up view. It should be shown in front
 * of all OS windows, and centered on the screen.
 */
public class SplashWindow extends JWindow {

	/**
	 * Generated.
	 */
	private static final long serialVersionUID = -76756683769457628L;
	/**
	 * The unique instance
	 */
	private static SplashWindow singleton;
	/**
	 * The splash class or void.class
	 */
	private static Class<?> sSplashClass = null;
	/**
	 * If initiated, a native splash screen made of animated gif.
	 */
	private static volatile Object sSplash;

	/**
	 * Lookup the class used to support {@link SplashWindow} progress display.
	 * <p>
	 * In order to support gif89a splash screen and progress display without
	 * dependencies loading, the {@link SplashWindow#splash(Class, String)} will
	 * use {@link Method} invocation. This method will allow fast and static
	 * resolution of {@link Method}(s).
	 * </p>
	 * 
	 * @return The splash class or <code>void.class</code> if loading failed.
	 */
	private synchronized static Class<?> getSplashClass() {
		// void.class marks a failed lookup so it is not retried. Method lookups on it then throw,
		// and callers swallow that.
		if (sSplashClass == null) {
			try {
				sSplashClass = Class.forName("solrafen.frameworks.ui.splash.Splash");
			} catch (Throwable t) {
				// Used for status identification
				sSplashClass = void.class;
			}
		}
		return sSplashClass;
	}

	/**
	 * Clean up resources
	 */
	public static void disposeSplash() {
		if (sSplash != null) {
			try {
				final Method m = getSplashClass().getDeclaredMethod("dispose", (Class[]) null);
				m.invoke(sSplash, (Object[]) null);
			} catch (Throwable e) {
			}
			sSplash = null;
		}
		// Clean up window resources.
		if (singleton != null) {
			// The owner is the hidden Frame made in splash(Image). Disposing a window also
			// disposes the windows it owns, this one included.
			singleton.getOwner().dispose();
			singleton = null;
		}
	}

	/**
	 * Calls a main method of specified class.
	 * 
	 * @param className
	 *            class name of main method to call
	 * @param args
	 *            paramteres to main
	 */
	public static void invokeMain(String className, String[] args) {
		try {
			// args is wrapped in an Object[] so the String[] is passed as the single main argument
			// instead of being spread as variadic arguments.
			Class.forName(className).getMethod("main", String[].class).invoke(null,
							                  new Object[] { args });
		}
		// it's here because no strong guaranties about main method.
		catch (Exception e) {
			InternalError error = new InternalError("Failed to invoke main method");
			error.initCause(e);
			throw error;
		}
	}

	/**
	 * Returns true if a native splash screen exists and is visible; in that case
	 * the "splash-screen.found" system property is set to "true".
	 */
	public static boolean isNativeSplashScreen() {
		Class<?> c = null;
		try {
			// Reached only by reflection, so this class still loads where java.awt.SplashScreen is
			// absent. Any failure counts as no native splash.
			c = Class.forName("java.awt.SplashScreen");
			Method m = c.getMethod("getSplashScreen", (Class[]) null);
			Object splash = m.invoke(null, (Object[]) null);
			if (splash == null) {
				return false;
			}
			m = c.getMethod("isVisible", (Class[]) null);
			boolean visible = ((Boolean) m.invoke(splash, (Object[]) null)).booleanValue();
			if (!visible) {
				return false;
			}
			System.setProperty("splash-screen.found", "true");
			return true;
		} catch (Throwable e) {
			// ignore this
		}
		return false;
	}

	/**
	 * If an Animated GIF 89a splash screen is detected as part of the
	 * application, a matching player will be instantiated.
	 * 
	 * @param pClass
	 *            The class used for resource fetching.
	 * @param pResource
	 *            The splash animated GIF 89a resource to play.
	 */
	public static void splash(Class<?> pClass, String pResource) {
		if (isNativeSplashScreen()) {
			try {
				Method m = getSplashClass().getDeclaredMethod("startSplash",
				                                              new Class[] { Class.class, String.class,
				                                                            long.class });
				// invoke widens the int -1 to the long parameter, which means no wait after the
				// fade. On any failure the code falls through to the window splash.
				sSplash = m.invoke(null, new Object[] { pClass, pResource, -1 });
				return;
			} catch (Throwable t) {
				//NOP:
				t.printStackTrace();
			}
		}
		// Try image.
		splash(ImageUtils.readImage(pClass, pResource));
	}

	public static void splash(Image image) {
		if (isNativeSplashScreen()) {
			return;
		}
		System.setProperty("splash-screen.found", "false");
		// Only one window exists at a time. Later calls do nothing until disposeSplash() clears
		// singleton, and a null image is ignored.
		if ((singleton == null) && (image != null)) {
			Frame f = new Frame();
			singleton = new SplashWindow(f, image);
			singleton.setVisible(true);
			singleton.setBackground(new Color(0, 0, 0, 0));
			// On single processor machines, wait until the splash has been painted
			if (!EventQueue.isDispatchThread()
			    && Runtime.getRuntime().availableProcessors() == 1) {
				synchronized (singleton) {
					while (!singleton.paintCalled) {
						try {
							singleton.wait(5000);
						} catch (InterruptedException e) {
						}
					}
				}
			}
		}
	}

	public static void splash(URL imageURL) {
		if (imageURL != null) {
			splash(Toolkit.getDefaultToolkit().createImage(imageURL));
		}
	}

	private Image image;
	private boolean paintCalled = false;

	private SplashWindow(Frame parent, Image image) {
		super(parent);
		this.image = image;
		setBackground(new Color(0, 0, 0, 0));
		// Load the image
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(image, 0);
		try {
			// Blocks until the image is fully loaded so its size is known below. An interrupt just
			// ends the wait early.
			mt.waitForID(0);
		} catch (InterruptedException ie) {
		}
		// paintCalled is set here too, so a thread waiting in splash(Image) is not held by an
		// image that will never paint.
		if (mt.isErrorID(0)) {
			setSize(0, 0);
			System.err.println("Warning: SplashWindow couldn't load splash image.");
			synchronized (this) {
				paintCalled = true;
				notifyAll();
			}
			return;
		}
		// Center the window on the screen
		ImageIcon ii = new ImageIcon(this.image);
		setSize(ii.getIconWidth(), ii.getIconHeight());
		setLocationRelativeTo(null);
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
		if (!paintCalled) {
			paintCalled = true;
			synchronized (this) {
				notifyAll();
			}
		}
	}

}
