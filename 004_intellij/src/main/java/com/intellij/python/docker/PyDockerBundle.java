/*
 * Gives access to the localized messages of this Docker integration. The messages are loaded from
 * the messages.PyDockerBundle resource bundle through one shared DynamicBundle, and the key
 * annotations let tools check keys against that bundle.
 */
package com.intellij.python.docker;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class PyDockerBundle {
  @NonNls private static final String BUNDLE = "messages.PyDockerBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(PyDockerBundle.class, BUNDLE);

  /**
   * Not instantiable, because only the static methods are meant to be used.
   */
  private PyDockerBundle() { }

  /**
   * Looks up the text for the key and formats it with the params right away.
   */
  public static @NotNull @Nls String message(@NotNull @PropertyKey(resourceBundle=BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static @NotNull Supplier<@Nls String> messagePointer(@NotNull @PropertyKey(resourceBundle=BUNDLE) String key,
                                                              Object @NotNull ... params) {
    // Defers lookup and formatting until the supplier is called.
    return INSTANCE.getLazyMessage(key, params);
  }
}
