// Stand-in for the host IDE's API (not rebuilt): the messages of the ImagesBundle bundle (messages/ImagesBundle.properties).
package org.intellij.images;

import com.intellij.DynamicBundle;
import org.jetbrains.annotations.NotNull;

public final class ImagesBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(ImagesBundle.class, "messages.ImagesBundle");

  private ImagesBundle() {
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
