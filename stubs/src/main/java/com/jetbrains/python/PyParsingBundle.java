// Stand-in for the Python plug-in (host, not rebuilt): the parser's messages (stubs' messages/PyParsingBundle.properties).
package com.jetbrains.python;

import org.jetbrains.annotations.NotNull;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class PyParsingBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.PyParsingBundle");
  private PyParsingBundle() { }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    String pattern;
    // Missing keys give the key itself; IntelliJ bundles give !key!.
    try { pattern = BUNDLE.getString(key); }
    catch (MissingResourceException e) { return key; }
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
