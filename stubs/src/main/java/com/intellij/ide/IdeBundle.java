// Stand-in for the host IDE's API (not rebuilt): the messages of the IdeBundle bundle (messages/IdeBundle.properties).
package com.intellij.ide;

import com.intellij.DynamicBundle;
import org.jetbrains.annotations.NotNull;

public final class IdeBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(IdeBundle.class, "messages.IdeBundle");

  private IdeBundle() {
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
