// Stand-in for the host IDE's API (not rebuilt): a service whose state the IDE stores.
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
  T getState();

  void loadState(T state);
}
