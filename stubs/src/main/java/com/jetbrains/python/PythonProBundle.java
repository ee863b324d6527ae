// Stand-in for the Python plug-in (host, not rebuilt): messages of the professional Python plug-in (stubs' messages/PythonProBundle.properties).
package com.jetbrains.python;

import com.intellij.DynamicBundle;
import org.jetbrains.annotations.NotNull;

public final class PythonProBundle extends DynamicBundle {
  private static final PythonProBundle INSTANCE = new PythonProBundle();
  private PythonProBundle() { super("messages.PythonProBundle"); }
  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) { return INSTANCE.getMessage(key, params); }
}
