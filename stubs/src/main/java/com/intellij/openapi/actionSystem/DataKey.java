// Stand-in for the host IDE's API (not rebuilt): data keys.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataKey<T> {
  private static final Map<String, DataKey<?>> KEYS = new ConcurrentHashMap<>();
  private final String myName;

  private DataKey(@NotNull String name) {
    myName = name;
  }

  @SuppressWarnings("unchecked")
  public static <T> @NotNull DataKey<T> create(@NotNull String name) {
    return (DataKey<T>)KEYS.computeIfAbsent(name, DataKey::new);
  }

  public @NotNull String getName() {
    return myName;
  }

  @SuppressWarnings("unchecked")
  public @Nullable T getData(@NotNull DataContext dataContext) {
    return (T)dataContext.getData(myName);
  }

  public boolean is(String dataId) {
    return myName.equals(dataId);
  }

  @Override
  public String toString() {
    return myName;
  }
}
