// Stand-in for the Python plug-in (host, not rebuilt): where its helper scripts are (the same unpacked helpers as com.jetbrains.python.PythonHelpersLocator).
package com.intellij.python.community.helpersLocator;

import org.jetbrains.annotations.NotNull;

import java.nio.file.Path;

public final class PythonHelpersLocator {
  private PythonHelpersLocator() {
  }

  public static @NotNull Path findPathInHelpers(@NotNull String relativePath) {
    return com.jetbrains.python.PythonHelpersLocator.findPathInHelpers(relativePath);
  }

  public static @NotNull String findPathStringInHelpers(@NotNull String relativePath) {
    return findPathInHelpers(relativePath).toString();
  }

  public static @NotNull Path getHelpersRoot() {
    return com.jetbrains.python.PythonHelpersLocator.getHelpersRoot();
  }

  public static @NotNull Path getCommunityHelpersRoot() {
    return getHelpersRoot();
  }
}
