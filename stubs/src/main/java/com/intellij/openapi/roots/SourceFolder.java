// Stand-in for the host IDE's API (not rebuilt): a source (or resource) folder of a content entry.
package com.intellij.openapi.roots;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public final class SourceFolder {
  private final String myUrl;
  private final JpsModuleSourceRootType<?> myRootType;
  SourceFolder(String url, JpsModuleSourceRootType<?> rootType) { myUrl = url; myRootType = rootType; }
  public String getUrl() { return myUrl; }
  public JpsModuleSourceRootType<?> getRootType() { return myRootType; }
  public boolean isTestSource() { return myRootType.isForTests(); }
  @Override public String toString() { return myUrl; }
}
