// Stand-in for the host IDE's API (not rebuilt): a component whose state the IDE saves and restores (the stand-in keeps it in memory).
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
  T getState();

  void loadState(@org.jetbrains.annotations.NotNull T state);

  default void noStateLoaded() { }

  default void initializeComponent() { }
}
