// Stand-in for the host IDE's API (not rebuilt): disposable objects.
package com.intellij.openapi;

public interface Disposable {
  void dispose();

  /** A disposable with nothing of its own to release. */
  interface Default extends Disposable {
    @Override
    default void dispose() {
    }
  }

  interface Parent extends Disposable {
    void beforeTreeDispose();
  }
}
