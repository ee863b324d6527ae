// Stand-in for the host IDE's API (not rebuilt): application-wide stored key/value settings (kept for the process's life).
package com.intellij.ide.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public final class PropertiesComponent {
  private static final PropertiesComponent INSTANCE = new PropertiesComponent();
  private final ConcurrentHashMap<String, String> myValues = new ConcurrentHashMap<>();

  public static @NotNull PropertiesComponent getInstance() {
    return INSTANCE;
  }

  public @Nullable String getValue(@NotNull String name) {
    return myValues.get(name);
  }

  public void setValue(@NotNull String name, @Nullable String value) {
    if (value == null) myValues.remove(name);
    else myValues.put(name, value);
  }
}
