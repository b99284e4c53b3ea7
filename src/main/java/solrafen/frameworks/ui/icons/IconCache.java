package solrafen.frameworks.ui.icons;

import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * <p>This class stores ImageIcon in a cache. Each call to {@link #getIcon(String)} will
 * return icon corresponding to the icon file specified if one has already been loaded.
 */
public class IconCache{
  /**
   * Icons are cached by path for the life of this instance; paths that resolve to no resource are
   * not cached and are looked up again on every call.
   */
  private final HashMap<String, Icon> mCache = new HashMap<String, Icon>();

  /**
   * Get the icon from the cache corresponding to the icon file given by the path specified.
   *
   * @param  pPath The icon file path specified as an absolute file path relative to the ClassPath.
   * @return the Icon or <i>null</i>.
   */
  public Icon getIcon(String pPath){
    Icon  i=mCache.get(pPath);

    if(null!=i){
      return i;
    }
    // Resolved through the system class loader, so the path is a resource name relative to the
    // classpath root.
    URL  url=ClassLoader.getSystemResource(pPath);

    if(url==null){
      return null;
    }
    i=new ImageIcon(url);
    mCache.put(pPath, i);
    return i;
  }
}
