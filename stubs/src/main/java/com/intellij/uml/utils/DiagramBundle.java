// Stand-in for the diagrams plug-in (host, not rebuilt): its messages.
package com.intellij.uml.utils;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

public final class DiagramBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(DiagramBundle.class, "messages.DiagramBundle");
  public static String message(String key, Object... params) { return BUNDLE.getMessage(key, params); }
  public static Supplier<String> messagePointer(String key, Object... params) { return () -> message(key, params); }
}
