/*
 * Resolves localized Python scientific messages from the messages.PyScientificBundle resource
 * bundle, either right away or as a deferred lookup.
 */
package com.intellij.python.scientific;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class PyScientificBundle {
  private static final @NonNls String BUNDLE = "messages.PyScientificBundle";
  /**
   * One shared DynamicBundle tied to this class, so both methods read the same set of resources.
   */
  private static final DynamicBundle INSTANCE = new DynamicBundle(PyScientificBundle.class, BUNDLE);

  private PyScientificBundle() {
  }

  public static @Nls @NotNull String message(@PropertyKey(resourceBundle = BUNDLE) @NotNull String key,
                                             Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  /**
   * Returns a Supplier, so the text is looked up when get is called and not when the pointer is
   * created.
   */
  public static @NotNull Supplier<@Nls String> messagePointer(@PropertyKey(resourceBundle = BUNDLE) @NotNull String key,
                                                              Object @NotNull ... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
