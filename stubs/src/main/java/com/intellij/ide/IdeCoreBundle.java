// Stand-in for the host IDE's API (not rebuilt): the messages of the IdeCoreBundle bundle (messages/IdeCoreBundle.properties).
package com.intellij.ide;

import com.intellij.DynamicBundle;
import org.jetbrains.annotations.NotNull;

public final class IdeCoreBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(IdeCoreBundle.class, "messages.IdeCoreBundle");

  private IdeCoreBundle() {
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
