/*
 * Message bundle for Cython texts, read from the "messages.CythonBundle" resource. message formats
 * a key at once through one shared instance, while messagePointer returns a supplier that looks up
 * the text only when it is called.
 */
package com.intellij.python.pro.cython;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public class CythonBundle extends DynamicBundle {

  @NonNls public static final String BUNDLE = "messages.CythonBundle";

  public static final CythonBundle INSTANCE = new CythonBundle();

  /**
   * Private, so INSTANCE is the only bundle object.
   */
  private CythonBundle() {
    super(BUNDLE);
  }

  public static @NotNull @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key,
                                             Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static @NotNull Supplier<@Nls String> messagePointer(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key,
                                                                 Object @NotNull ... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
