// Stand-in for the host IDE's API (not rebuilt): icon loading: an image resource found on the class path is shown as is, a missing one as a plain placeholder.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.net.URL;

public class IconManager {
  private static final IconManager INSTANCE = new IconManager();
  public static IconManager getInstance() { return INSTANCE; }
  public Icon getIcon(String path, Class<?> aClass) { return load(path, aClass.getClassLoader()); }
  public Icon getIcon(String path, ClassLoader classLoader) { return load(path, classLoader); }
  public Icon loadRasterizedIcon(String path, ClassLoader classLoader, long cacheKey, int flags) { return load(path, classLoader); }
  public Icon loadRasterizedIcon(String path, String expUIPath, ClassLoader classLoader, long cacheKey, int flags) { return load(path, classLoader); }
  public Icon getPlatformIcon(PlatformIcons id) { return new PlaceholderIcon("platform." + id.name()); }
  private static Icon load(String path, ClassLoader cl) {
    String p = path.startsWith("/") ? path.substring(1) : path;
    URL url = cl == null ? null : cl.getResource(p);
    // A .svg that is found still gives a placeholder, since ImageIcon cannot draw SVG; the
    // platform renders it.
    if (url != null && !p.endsWith(".svg")) return new ImageIcon(url);
    return new PlaceholderIcon(p);
  }

  private static volatile boolean activated;

  /** Turns on icon loading (the host does it for headless starts); the stand-in loads icons either way. */
  public static void activate(Object provider) {
    activated = true;
  }
}
