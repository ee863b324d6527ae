// Stand-in for the host IDE's API (not rebuilt): disposable objects.
package com.intellij.openapi;

public interface Disposable {
  void dispose();

  interface Parent extends Disposable {
    void beforeTreeDispose();
  }
}
