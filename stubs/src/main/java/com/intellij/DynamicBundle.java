// Stand-in for the host IDE's API (not rebuilt): message bundles read from .properties resources (values formatted with MessageFormat).
package com.intellij;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.function.Supplier;

public class DynamicBundle {
  private final Class<?> myOwner;
  private final String myPath;
  private volatile ResourceBundle myBundle;
  public DynamicBundle(Class<?> bundleClass, String pathToBundle) { myOwner = bundleClass; myPath = pathToBundle; }
  protected DynamicBundle(String pathToBundle) { myOwner = null; myPath = pathToBundle; }
  private ResourceBundle bundle() {
    if (myBundle == null) {
      ClassLoader cl = myOwner != null ? myOwner.getClassLoader() : getClass().getClassLoader();
      myBundle = ResourceBundle.getBundle(myPath, java.util.Locale.ROOT, cl);
    }
    return myBundle;
  }
  public String getMessage(String key, Object... params) { return message(bundle(), key, params); }
  public Supplier<String> getLazyMessage(String key, Object... params) { return () -> getMessage(key, params); }
  public boolean containsKey(String key) { return bundle().containsKey(key); }
  public static String message(ResourceBundle bundle, String key, Object... params) {
    String value;
    try { value = bundle.getString(key); }
    catch (MissingResourceException e) { return "!" + key + "!"; }
    return params.length == 0 && !value.contains("{0") ? value.replace("''", "'") : MessageFormat.format(value, params);
  }

  /** The resource bundle at the path (slashes or dots), read with the class's loader. */
  public static java.util.ResourceBundle getBundle(String path, Class<?> owner) {
    return java.util.ResourceBundle.getBundle(path.replace('/', '.'), java.util.Locale.getDefault(), owner.getClassLoader());
  }
  /** The message, or null when the bundle has no such key. */
  public String messageOrNull(String key, Object... params) { return containsKey(key) ? getMessage(key, params) : null; }
}
