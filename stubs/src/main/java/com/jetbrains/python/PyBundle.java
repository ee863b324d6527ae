// Stand-in for the Python plug-in (host, not rebuilt): its messages.
package com.jetbrains.python;

import com.intellij.DynamicBundle;

public final class PyBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(PyBundle.class, "messages.PyBundle");

  private PyBundle() {
  }

  public static String message(String key, Object... params) { return BUNDLE.getMessage(key, params); }
}
