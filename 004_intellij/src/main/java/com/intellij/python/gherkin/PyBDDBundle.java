/*
 * Looks up localized Gherkin-support messages in the messages.PyBDDBundle resource bundle through
 * one shared DynamicBundle. The class cannot be instantiated.
 */
package com.intellij.python.gherkin;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class PyBDDBundle {
  @NonNls private static final String BUNDLE = "messages.PyBDDBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(PyBDDBundle.class, BUNDLE);

  private PyBDDBundle() { }

  @NotNull
  @Nls
  public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    // Looks up and formats the message now, filling params into its placeholders.
    return INSTANCE.getMessage(key, params);
  }

  @SuppressWarnings("unused")
  public static @NotNull Supplier<@Nls String> messagePointer(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    // Returns a supplier, so lookup and formatting wait until get is called.
    return INSTANCE.getLazyMessage(key, params);
  }
}
