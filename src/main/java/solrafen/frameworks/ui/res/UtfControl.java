package solrafen.frameworks.ui.res;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads a UTF-8 'properties' resource bundle using the ResourceBundle.Control
 * interface and PropertyResourceBundle.<br>
 * Also adds the parent locales listed in parent-languages.properties to the
 * candidate locales.
 *
 *
 */
class UtfControl extends ResourceBundle.Control {
  /** singleton instance */
  static final UtfControl UTF8_CONTROL_INSTANCE = new UtfControl();

  /** Default encoding for resource bundles */
  public static final String DEFAULT_RESOURCE_ENCODING = "UTF-8";
  /** Marker in the first line of a properties file naming its encoding */
  public static final String RESOURCE_ENCODING_MARKER = "#$ENCODING=";

  /** name of the parent languages default properties file */
  public static final String PARENT_LANGUAGES = "parent-languages.properties";
  /** suffix of a parent language key stored in the parents default properties */
  public static final String PARENT_SUFFIX = ".parent";

  /**
   * Keys look like "de_CH.parent". The value is the country of the extra parent locale.
   */
  private final Properties mParentLanguages = new Properties();

  @SuppressWarnings("nls")
  public UtfControl() {
    // The name is relative, so the file is looked up next to this class. On an IOException the
    // error is printed and no parent locales are added. The stream is closed after loading.
    try (InputStream in = getClass().getResourceAsStream(PARENT_LANGUAGES)) {
      mParentLanguages.load(in);
    } catch (IOException e) {
      System.err.println("Failed to load: " + PARENT_LANGUAGES);
      e.printStackTrace();
    }
  }

  /**
   * @see java.util.ResourceBundle.Control#getCandidateLocales(java.lang.String,
   *      java.util.Locale)
   */
  @Override
  public List<Locale> getCandidateLocales(String pBaseName, Locale pLocale) {
    // The base list for de_CH is [de_CH, de, ROOT]. If the file maps de_CH.parent to AT, size() -
    // 2 inserts before "de", giving [de_CH, de_AT, de, ROOT]. So the sibling country is tried
    // before the bare language.
    final List<Locale> result = super.getCandidateLocales(pBaseName, pLocale);

    final String key = pLocale.getLanguage() + '_' + pLocale.getCountry()
        + PARENT_SUFFIX;

    if (mParentLanguages.containsKey(key)) {
      final Locale parentLocale = new Locale(pLocale.getLanguage(),
          mParentLanguages.getProperty(key));

      result.add(result.size() - 2, parentLocale);
    }

    return result;
  }

  /**
   * @param pBaseName
   * @param pLocale
   * @param pFormat
   * @param pLoader
   * @param pReload
   * @see java.util.ResourceBundle.Control#newBundle(java.lang.String,
   *      java.util.Locale, java.lang.String, java.lang.ClassLoader, boolean)
   * @throws IllegalAccessException
   * @throws InstantiationException
   */
  @SuppressWarnings("unchecked")
  @Override
  public ResourceBundle newBundle(String pBaseName, Locale pLocale,
      String pFormat, ClassLoader pLoader, boolean pReload)
      throws IllegalAccessException, InstantiationException, IOException {

    final String bundleName = toBundleName(pBaseName, pLocale);
    ResourceBundle bundle = null;

    // A missing class returns null so getBundle moves on to the next format or candidate.
    if (pFormat.equals("java.class")) {
      try {
        Class<? extends ResourceBundle> bundleClass = (Class<? extends ResourceBundle>) pLoader
            .loadClass(bundleName);

        // If the class isn't a ResourceBundle subclass, throw a
        // ClassCastException.
        if (ResourceBundle.class.isAssignableFrom(bundleClass)) {
          bundle = bundleClass.newInstance();
        } else {
          throw new ClassCastException(bundleClass.getName()
              + " cannot be cast to ResourceBundle");
        }
      } catch (ClassNotFoundException e) {
      }
    } else if (pFormat.equals("java.properties")) {
      final String resourceName = toResourceName(bundleName, "properties"); //$NON-NLS-1$

      // A null stream means no file for this candidate, and null is returned.
      InputStream stream = getInputStream(resourceName, pReload, pLoader);
      if (stream != null) {
        String encoding = DEFAULT_RESOURCE_ENCODING;

        // Sleaze: get encoding. First, check for byte order mark.
        boolean foundBom = false;
        // Reads the first three bytes to look for the UTF-8 byte order mark EF BB BF.
        byte bb[] = new byte[3];

        try {
          int nb = readFully(stream, bb, 0, bb.length);
          if (nb == 3 && (bb[0] & 0xff) == 0xef && (bb[1] & 0xff) == 0xbb
              && (bb[2] & 0xff) == 0xbf) {
            encoding = DEFAULT_RESOURCE_ENCODING;
            foundBom = true;
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // With a BOM the stream is kept open, now past the mark, so the mark is not parsed as
          // part of the first key. Without one it is closed and opened again from the start.
          if (!foundBom) {
            try {
              stream.close();
            } catch (Exception e) {
            }
            stream = null;
          }
        }

        if (!foundBom) {
          // Read first line and look for #$ENCODING= marker
          stream = getInputStream(resourceName, pReload, pLoader);
          BufferedReader reader = null;
          try {
            reader = new BufferedReader(new InputStreamReader(stream));
            String first = reader.readLine();
            int pos = first == null ? -1 : first
                .indexOf(RESOURCE_ENCODING_MARKER);

            if (pos >= 0) {
              pos += RESOURCE_ENCODING_MARKER.length();
              encoding = first.substring(pos).trim();
            }
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            if (reader != null) {
              try {
                reader.close();
              } catch (IOException e) {
              }
            }
            // Closing the reader closed this stream too, so a fresh one is opened below.
            stream = null;
          }
        }

        if (ResourceManager.DEBUG_UI) {
          System.out.println("Loading: " + resourceName + " with encoding: "
              + encoding);
        }

        if (stream == null) {
          stream = getInputStream(resourceName, pReload, pLoader);
        }

        try {
          // An unknown encoding name from the marker fails here as an IOException.
          bundle = new PropertyResourceBundle(new InputStreamReader(stream,
              encoding));
        } finally {
          stream.close();
        }
      }

    } else {
      throw new IllegalArgumentException("unknown format: " + pFormat);
    }

    return bundle;
  }

  /**
   * On reload, URL caching is turned off so an edited file is read again instead of served from
   * cache.
   */
  private InputStream getInputStream(final String pResourceName,
      final boolean pReloadFlag, final ClassLoader pClassLoader)
      throws IOException {

    InputStream stream = null;
    try {
      stream = AccessController
          .doPrivileged(new PrivilegedExceptionAction<InputStream>() {
            @Override
            public InputStream run() throws IOException {
              InputStream is = null;
              if (pReloadFlag) {
                URL url = pClassLoader.getResource(pResourceName);
                if (url != null) {
                  URLConnection connection = url.openConnection();
                  if (connection != null) {
                    // Disable caches to get fresh data for
                    // reloading.
                    connection.setUseCaches(false);
                    is = connection.getInputStream();
                  }
                }
              } else {
                is = pClassLoader.getResourceAsStream(pResourceName);
              }
              return is;
            }
          });
    } catch (PrivilegedActionException e) {
      // The action only throws IOException, so this cast holds.
      throw (IOException) e.getException();
    }
    return stream;
  }

  /**
   * Loops because read may return fewer bytes than asked. Returns less than len only at end of
   * stream, for example 2 for a two-byte file.
   */
  private static int readFully(InputStream pIs, byte[] b, int off, int len)
      throws IOException {
    if (len < 0)
      throw new IllegalArgumentException("Negative length: " + len);
    if (len == 0)
      return 0;

    int n = 0;
    while (n < len) {
      int count = pIs.read(b, off + n, len - n);
      if (count < 0)
        break;
      n += count;
    }
    return n;
  }
}
