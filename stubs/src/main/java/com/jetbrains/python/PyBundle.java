// Stand-in for the host IDE's API (not rebuilt): the messages of the PyBundle bundle (messages/PyBundle.properties).
package com.jetbrains.python;

import com.intellij.DynamicBundle;
import org.jetbrains.annotations.NotNull;

public final class PyBundle {
  public static final DynamicBundle INSTANCE = new DynamicBundle(PyBundle.class, "messages.PyBundle");

  private PyBundle() {
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
