package solrafen.frameworks.ui.res;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains the logic to load a resourcebundle in UTF8 encoding, if
 * possible.<br>
 * <br>
 * The System property "<code>utf_8.resources.disabled</code>" can be used to
 * turn loading of these bundles off.
 *
 */
public class ResourceBundleLoader {
  private static final Logger LOGGER;
  private static final boolean UTF8_RESOURCES_DISABLED;

  /**
   * Holds void.class once the Control class failed to load, so the lookup is not retried.
   */
  private static Class<?> c_ControlClass = null;

  static {
      LOGGER = LoggerFactory.getLogger(ResourceBundleLoader.class);
      UTF8_RESOURCES_DISABLED = Boolean.getBoolean("utf_8.resources.disabled");
  }

  /**
   * Try and find the Control class in Java. If not available return
   * <CODE>void.class</CODE> instead.
   *
   * @return the Control class or <CODE>void.class</CODE>
   */
  private static synchronized Class<?> getRBControlClass() {
    final String className = ResourceBundle.class.getName() + "$Control";
    try {
      if (c_ControlClass == null) {
        c_ControlClass = Class.forName(className);
      }
    } catch (Throwable t) {
      LOGGER.debug(className + " not available (Java 6 required)");
      c_ControlClass = void.class;
    }
    return c_ControlClass;
  }

  /**
   * Check if the the ResourceBundle.Control class is unavailable or the UTF-8
   * support is disabled using the command line.
   *
   * @return true if bundles have to be loaded the classic way
   */
  private static boolean useClassicRBLoad() {
    boolean result = UTF8_RESOURCES_DISABLED;
    if (!result) {
      if (getRBControlClass() == void.class) {
        result = true;
      }
    }

    return result;
  }

  /**
   * Load a resource bundle, normalizing (converting to UTF-8) on the fly.
   *
   * @param pName
   *          name of the resource bundle
   * @return normalized bundle
   */
  public static ResourceBundle loadResourceBundle(final String pName) {
    // Any failure on the UTF-8 path falls through to the standard getBundle call below.
    if (!useClassicRBLoad()) {
      try {
        return loadUtf8EnabledResourceBundle(pName, Locale.getDefault());
      } catch (Throwable e) {
        // Reflective calls wrap the real error, so it is unwrapped before the check.
        if (e instanceof InvocationTargetException) {
          e = ((InvocationTargetException) e).getCause();
        }

        // A missing bundle is not printed, because the standard call below throws it again for the
        // caller.
        if (!(e instanceof MissingResourceException)
            && ResourceManager.DEBUG_UI) {
          e.printStackTrace();
        }
      }
    }
    return ResourceBundle.getBundle(pName);
  }

  /**
   * Load a resource bundle, normalizing (converting to UTF-8) on the fly.
   *
   * @param pName
   *          name of the resource bundle
   * @param pLocale
   *          locale to use for loading the resource bundle
   * @param pLoader
   *          ClassLoader to use
   * @return resource bundle loaded
   */
  public static ResourceBundle loadResourceBundle(final String pName,
      final Locale pLocale, final ClassLoader pLoader) {
    if (!useClassicRBLoad()) {
      try {
        return loadUtf8EnabledResourceBundle(pName, pLocale, pLoader);
      } catch (Throwable e) {
        if (e instanceof InvocationTargetException) {
          e = ((InvocationTargetException) e).getCause();
        }
        if (!(e instanceof MissingResourceException)
            && ResourceManager.DEBUG_UI) {
          e.printStackTrace();
        }
      }
    }
    return ResourceBundle.getBundle(pName, pLocale, pLoader);
  }

  /**
   * This method does it's best to load a UTF-8 encoded properties resource
   * bundle. The method internally uses a Java 6 object to load the UTF-8
   * bundle.
   *
   * @param pName
   *          name of bundle to load
   * @param pLocale
   *          locale to use
   * @param pLoader
   *          ClassLoader to use
   *
   * @return the UTF-8 encoded localized property resource bundle
   *
   * @throws Exception
   *           if an error occurs, which is expected if this method is not
   *           executed on Java 6
   */
  private static ResourceBundle loadUtf8EnabledResourceBundle(
      final String pName, final Locale pLocale, final ClassLoader pLoader)
      throws Exception {
    final Class<?> controlClass = getRBControlClass();
    if (controlClass == void.class) {
      throw new IllegalStateException("ResourceBundle$Control not available");
    }
    final Class<?>[] paramTypes = { String.class, Locale.class,
        ClassLoader.class, controlClass };
    final Class<?> utfControlClass = Class
        .forName("solrafen.frameworks.ui.res.UtfControl"); //$NON-NLS-1$
    final Field utfControlField = utfControlClass
        .getDeclaredField("UTF8_CONTROL_INSTANCE"); //$NON-NLS-1$
    // Static field, so the receiver is null. Same package, so no access override is needed.
    final Object utfControl = utfControlField.get(null);
    final Object[] params = { pName, pLocale, pLoader, utfControl };
    final Method getBundle = ResourceBundle.class.getMethod("getBundle",
        paramTypes);
    return (ResourceBundle) getBundle.invoke(null, params);
  }

  /**
   * Same as above, using getBundle(String, Locale, Control) with no explicit loader.
   */
  private static ResourceBundle loadUtf8EnabledResourceBundle(
      final String pName, final Locale pLocale) throws Exception {
    final Class<?> controlClass = getRBControlClass();
    if (controlClass == void.class) {
      throw new IllegalStateException("ResourceBundle$Control not available");
    }
    final Class<?>[] paramTypes = { String.class, Locale.class, controlClass };
    final Class<?> utfControlClass = Class
        .forName("solrafen.frameworks.ui.res.UtfControl"); //$NON-NLS-1$
    final Field utfControlField = utfControlClass
        .getDeclaredField("UTF8_CONTROL_INSTANCE"); //$NON-NLS-1$
    final Object utfControl = utfControlField.get(null);
    final Object[] params = { pName, pLocale, utfControl };
    final Method getBundle = ResourceBundle.class.getMethod("getBundle",
        paramTypes);
    return (ResourceBundle) getBundle.invoke(null, params);
  }
}
