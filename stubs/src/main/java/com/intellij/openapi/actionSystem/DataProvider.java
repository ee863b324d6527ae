// Stand-in for the host IDE's API (not rebuilt): components that provide data by id.
package com.intellij.openapi.actionSystem;

@FunctionalInterface
public interface DataProvider {
  Object getData(String dataId);
}
