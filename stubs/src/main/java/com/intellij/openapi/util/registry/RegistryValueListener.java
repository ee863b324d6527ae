// Stand-in for the host IDE's API (not rebuilt): hears of a registry value's changes.
package com.intellij.openapi.util.registry;

import org.jetbrains.annotations.NotNull;

public interface RegistryValueListener {
  default void beforeValueChanged(@NotNull RegistryValue value) {
  }

  default void afterValueChanged(@NotNull RegistryValue value) {
  }
}
