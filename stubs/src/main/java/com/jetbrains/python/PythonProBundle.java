// Stand-in for the Python plug-in (host, not rebuilt): the messages of the professional Python plug-in.
package com.jetbrains.python;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

public final class PythonProBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(PythonProBundle.class, "messages.PythonProBundle");
  public static String message(String key, Object... params) { return BUNDLE.getMessage(key, params); }
  public static Supplier<String> messagePointer(String key, Object... params) { return () -> message(key, params); }
}
