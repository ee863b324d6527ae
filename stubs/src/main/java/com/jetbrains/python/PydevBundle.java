// Stand-in for the Python plug-in (host, not rebuilt): its debugger's messages.
package com.jetbrains.python;

import org.jetbrains.annotations.NotNull;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class PydevBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.PydevBundle");

  private PydevBundle() {
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    // Missing keys throw here; IntelliJ bundles return !key!.
    return MessageFormat.format(BUNDLE.getString(key), params);
  }
}
