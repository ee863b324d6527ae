// Stand-in for the host IDE's API (not rebuilt): lazily computed values.
package com.intellij.openapi.util;

import org.jetbrains.annotations.NotNull;

import java.util.function.Supplier;

public abstract class NotNullLazyValue<T> {
  private T myValue;

  protected abstract @NotNull T compute();

  public synchronized @NotNull T getValue() {
    if (myValue == null) myValue = compute();
    return myValue;
  }

  public static @NotNull <T> NotNullLazyValue<T> createValue(@NotNull Supplier<? extends T> supplier) {
    return new NotNullLazyValue<>() {
      @Override
      protected @NotNull T compute() {
        return supplier.get();
      }
    };
  }
}
