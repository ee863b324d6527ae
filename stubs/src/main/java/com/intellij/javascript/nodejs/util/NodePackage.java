// Stand-in for the JavaScript plug-in's API (not rebuilt): an npm package in a directory.
package com.intellij.javascript.nodejs.util;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public final class NodePackage {
  private final String myPath;

  public NodePackage(@NotNull String path) {
    myPath = path;
  }

  public @NotNull String getSystemIndependentPath() {
    return myPath.replace(File.separatorChar, '/');
  }

  public @NotNull String getSystemDependentPath() {
    return myPath.replace('/', File.separatorChar);
  }

  @Override
  public String toString() {
    return myPath;
  }
}
