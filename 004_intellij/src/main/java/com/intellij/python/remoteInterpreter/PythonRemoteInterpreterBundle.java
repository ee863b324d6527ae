/*
 * Gives access to the localized strings of this plugin, stored in the
 * PythonRemoteInterpreterBundle message bundle.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

@SuppressWarnings("NonExtendableApiUsage")
public final class PythonRemoteInterpreterBundle {
  @NonNls private static final String BUNDLE = "messages.PythonRemoteInterpreterBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(PythonRemoteInterpreterBundle.class, BUNDLE);

  private PythonRemoteInterpreterBundle() {
  }

  /**
   * Looks up the key's text in that bundle and fills in params as its placeholders.
   */
  public static @NotNull @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
