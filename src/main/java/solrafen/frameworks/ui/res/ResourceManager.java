package solrafen.frameworks.ui.res;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.slf4j.LoggerFactory;

/**
 * Wrapper to a {@link ResourceBundle} with a few added components.
 *
 */
public class ResourceManager {

  /**
   * Returned by getMnemonic when the key has no usable text.
   */
  public static final Integer NO_MNEMONIC = -1;

  private static final boolean DEBUG = Boolean.getBoolean("debug.resources");
  private static final boolean LENIENT_DISABLED = Boolean
      .getBoolean("resources.not-lenient");


  /**
   * Package-visible so the loader and UtfControl share this switch.
   */
  static final boolean DEBUG_UI = Boolean.getBoolean("debug.ui.resources");

  // RB -> ResMgr
  private static Hashtable<String, ResourceManager> c_resources = new Hashtable<>();



  @SuppressWarnings("nls")
  static final String ALL_BUNDLE = "RB";

  public static final String NESTED_START = "${";
  public static final String NESTED_END = "}";
  public static final String RESOURCE_SEPARATOR = ":";

  public static final String DEFAULT_BUNDLE = "UIRB";
  private ResourceBundle _resources = null;

  private ResourceManager(String p_Property) {
    this(ResourceBundleLoader.loadResourceBundle(p_Property));
  }

  private ResourceManager(ResourceBundle p_Resources) {
    _resources = p_Resources;
  }

  /**
   * For example, class a.b.Foo gives "a.b.FooRB".
   */
  public static String bundleNameForClass(Class<?> p_Clazz) {
    return p_Clazz.getName() + ALL_BUNDLE;
  }

  public static ResourceManager getResourceManager(Class<?> p_Clazz) {
    return getResourceManager(bundleNameForClass(p_Clazz));
  }

  public static ResourceManager getResourceManager(Object p_Object) {
    return getResourceManager(p_Object.getClass());
  }

  /**
   * A manager is cached only after its bundle loaded, so a missing bundle throws again on the next
   * call instead of being remembered.
   */
  public static ResourceManager getResourceManager(String p_Bundle) {
    ResourceManager manager = c_resources.get(p_Bundle);

    if (manager == null) {
      manager = new ResourceManager(p_Bundle);
      c_resources.put(p_Bundle, manager);
    }

    return manager;
  }

  /**
   * Empties the JDK's internal bundle cache through reflection so later lookups reload from disk.
   * If that fails, the error is printed and the manager cache is still cleared.
   */
  public static void clearAll() {
    {
      try {
        final Field f = ResourceBundle.class.getDeclaredField("cacheList");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        final Map<String, ResourceBundle> map = (Map<String, ResourceBundle>) f
            .get(null);
        map.clear();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }

    c_resources.clear();
  }

  @SuppressWarnings("nls")
  public static void resetLocaleAndClear() {
    // Clears the cached default locale so it is derived again from system settings. Some runtimes'
    // initDefault returns nothing and others return the locale, so both forms are handled.
    try {
      final Field f = Locale.class.getDeclaredField("defaultLocale");
      f.setAccessible(true);
      f.set(null, null);

      final Method m = Locale.class.getDeclaredMethod("initDefault",
          (Class[]) null);
      if (m.getReturnType() == void.class) {
        Locale.setDefault(Locale.getDefault());
      } else {
        // NOTE: initDefault is not a public API, so we have to turn off the
        // access test.
        m.setAccessible(true);
        final Locale def = (Locale) m.invoke(null, (Object[]) null);
        Locale.setDefault(def);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    // Bundles already loaded were chosen under the old locale, so they are dropped.
    clearAll();
  }

  public static void addResourceManager(String p_Name, ResourceBundle p_Bundle) {
    c_resources.put(p_Name, new ResourceManager(p_Bundle));
  }

  /**
   * getPackage can be null, so the package is then cut from the class name. A class with no dot
   * returns its own name.
   */
  static String getFullPackageName(Class<?> p_Class) {
    String packageName = null;
    Package pack = p_Class.getPackage();
    if (pack != null) {
      packageName = pack.getName();
    } else {
      packageName = p_Class.getName();
      int dotIndex = packageName.lastIndexOf('.');
      if (dotIndex != -1) {
        packageName = packageName.substring(0, dotIndex);
      }
    }
    return packageName;
  }

  /**
   * Build a String giving the name of the Class belonging to the package
   * containing the given class. This utility is intended pretty-specifically to
   * permit deriving name of default ResourceManager for the main classes in
   * packages but the method is public so could potentially be used for other
   * similar purposes elsewhere.
   *
   * @param p_Class
   * @return
   */
  public static String bundleNameForPackage(Class<?> p_Class) {
    String result = null;

    String fqn = getFullPackageName(p_Class);

    if (fqn != null) {
      int lastDot = fqn.lastIndexOf('.');

      String name = (lastDot >= 0 ? fqn.substring(lastDot + 1) : fqn);

      result = fqn + '.' + name + ALL_BUNDLE;
    }

    return result;
  }

  /**
   * Extract and return the default ResourceManager for the package of the given
   * class. The default resource bundle must have the same base name as the
   * package (that is, the package name prepended (with '.') to the same name
   * with the call "RB" appended.)
   *
   * @param p_Class
   * @return
   */
  public static ResourceManager getDefaultResourceManager(Class<?> p_Class) {
    ResourceManager result = null;

    String name = bundleNameForPackage(p_Class);

    if (name != null) {
      try {
        // A missing package bundle is not an error here. It falls back to the default manager.
        result = getResourceManager(name);
      } catch (MissingResourceException ex) {
      }
    }

    if (result == null) {
      result = ResourceManager.getDefault();
    }

    return result;
  }

  /**
   * Resolves to "solrafen.frameworks.ui.res.UIRB".
   */
  public static ResourceManager getDefault() {
    String r = getFullPackageName(ResourceManager.class);
    return getResourceManager(r + '.' + DEFAULT_BUNDLE);
  }

  public static String resolveString(String p_String) {
    return getDefault().resolve(p_String);
  }

  /**
   * Replaces <code>${key}</code> and <code>${bundle:key}</code> references
   * with the referenced resource strings.
   *
   * @param p_Property
   * @return
   */
  public String resolve(String p_Property) {
    String result = p_Property;

    if (p_Property != null) {
      int index = p_Property.indexOf(NESTED_START);
      // A start marker with no closing brace after it is kept as plain text.
      if (index != -1 && p_Property.indexOf(NESTED_END, index) != -1) {
        int endIndex = p_Property.indexOf(NESTED_END, index);
        String sub = p_Property.substring(index + NESTED_START.length(),
            endIndex);
        int colon = sub.indexOf(RESOURCE_SEPARATOR);

        if (colon != -1) {
          String rbName = sub.substring(0, colon);
          String keyName = sub.substring(colon + 1);

          sub = getResourceManager(rbName).getString(keyName);
        } else {
          sub = getString(sub);
        }

        result = p_Property.substring(0, index) + sub
            + resolve(p_Property.substring(endIndex + 1));
      }
    }

    return result;
  }

  public String getString(String name) {
    // Lenient unless the resources.not-lenient property is set.
    return getString(name, !LENIENT_DISABLED);
  }

  /**
   * get resource string
   *
   * @param name
   *          key name
   * @param pLenient
   *          if true, return "[" + name + "]" if key not found<br>
   *          if false, return null if key not found
   * @return resource string
   */
  public String getString(String name, boolean pLenient) {
    if (name == null) {
      return null;
    }

    // In debug mode the key itself is returned when present, and null when missing whatever
    // pLenient says.
    if (DEBUG) {
      return getDebugString(name);
    }

    try {
      return resolve(_resources.getString(name));
    } catch (MissingResourceException ex) {
      if (DEBUG) {
        System.out.println(ex);
      }
    }



    if (pLenient) {
      LoggerFactory.getLogger("RESOURCES").warn("Not found: " + name); //$NON-NLS-1$ //$NON-NLS-2$
      return '[' + name + ']';
    }

    LoggerFactory.getLogger("RESOURCES").debug("Not found: " + name); //$NON-NLS-1$ //$NON-NLS-2$
    return null;
  }

  /**
   * Returns the code of the first character, for example "Save" gives 83. Empty or missing text
   * gives NO_MNEMONIC.
   */
  public Integer getMnemonic(String key) {
    String result = getString(key, false);

    if (result == null || result.length() == 0) {
      return NO_MNEMONIC;
    }

    return Integer.valueOf(result.charAt(0));
  }

  private String getDebugString(String p_Name) {
    try {
      resolve(_resources.getString(p_Name));
      return p_Name;
    } catch (MissingResourceException e) {
      System.err.println("Resource: <" + p_Name + "> is missing");
      return null;
    }
  }

  @SuppressWarnings("nls")
  public String[] getStringArray(String p_Name) {
    if (p_Name == null) {
      return null;
    }

    String toTok = null;

    try {
      toTok = _resources.getString(p_Name);
    } catch (MissingResourceException ex) {
    }

    if (toTok == null) {

      try {
        return _resources.getStringArray(p_Name);
      } catch (MissingResourceException ex) {
        return null;
      }
    }

    // Commas and spaces both separate entries, so "a, b,c" gives [a, b, c]. An empty value gives
    // an empty array.
    StringTokenizer tok = new StringTokenizer(toTok, ", ");
    String[] retval = new String[tok.countTokens()];
    for (int i = 0; i < retval.length; i++)
      retval[i] = tok.nextToken();
    return retval;
  }

  @SuppressWarnings("nls")
  public boolean getBoolean(String p_Name) {
    if (p_Name == null) {
      return false;
    }

    String value = "";

    try {
      value = _resources.getString(p_Name).trim();
    } catch (MissingResourceException ex) {
      return false;
    }

    // Trimmed and case-insensitive. Anything else, including a missing key, is false.
    return value.equalsIgnoreCase("true") || 
        value.equalsIgnoreCase("yes") || 
        value.equalsIgnoreCase("on");
  }

  /**
   * Get a localized message and apply the requested named arguments.
   * <p>
   * Example:
   * <p>
   *
   * <pre>
   * String name = &quot;World&quot;;
   * String msg = ResourceManager.getDefault().getMessage(&quot;name-greeting&quot;, name);
   *
   * </pre>
   *
   * Turns:
   * <p>
   *
   * <pre>
   * name-greeting=Hello {0}
   * </pre>
   *
   * into:
   * <p>
   *
   * <pre>
   * Hello World
   * </pre>
   *
   * @param p_Name
   *          key of the localized message
   * @param p_Arguments
   *          for the application-specific arguments
   * @return the message formatted
   * @see java.text.MessageFormat
   */
  public String getMessage(String p_Name, Object... p_Arguments) {
    String format = getString(p_Name);

    if (format == null) {
      // Under the default lenient lookup a missing key comes back as "[key]", so this only
      // triggers when lenient lookup is disabled.
      throw new NullPointerException("No Message for " + p_Name + ", args="
          + Arrays.toString(p_Arguments));
    }

    try {
      return MessageFormat.format(format, p_Arguments);
    } catch (RuntimeException e) {
      LoggerFactory.getLogger("RESOURCES").warn(
          "Error for key:" + p_Name + " with format [" + format + "] : " +
              e);
      // Defensive measure: if there is an apostrophe in the following 'quoted
      // context' in the template, then formatting will FAIL!
      // Example: format string "You haven't selected {0} files" with arguments
      // [3] throws:
      // java.lang.IllegalArgumentException: Unmatched braces in the pattern.

      // Do a quick and dirty fallback by replacing all ' chars with u2019

      if (format.indexOf('{') >= 0 && format.indexOf('\'') >= 0) {
        format = format.replace('\'', '\u2019');
        try {
          return MessageFormat.format(format, p_Arguments);
        } catch (RuntimeException e1) {
          // Expected.
        }
      }
    }

    // Fallback for typos in message templates (e.g. missing opening brace)
    return "[" + format + "] " + Arrays.toString(p_Arguments);
  }

  public String getMessage(String p_Name, String p_Arg) {
    // String.valueOf turns a null argument into "null" instead of passing null to the formatter.
    return getMessage(p_Name, new Object[] { String.valueOf(p_Arg) });
  }
}
