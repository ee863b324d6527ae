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

  /** The helper file, or the helper package (a folder whose files are listed in its ".files"), unpacked. */
  public static @NotNull String findPathStringInHelpers(@NotNull String relativePath) {
    try (java.io.InputStream listing = PythonHelpersLocator.class.getResourceAsStream("/python-helpers/" + relativePath + "/.files")) {
      if (listing == null) return findPathInHelpers(relativePath).toString();
      for (String file : new String(listing.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\\s+")) {
        if (!file.isEmpty()) findPathInHelpers(relativePath + "/" + file);
      }
      return getHelpersRoot().resolve(relativePath).toString();
    }
    catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  public static @NotNull Path getHelpersRoot() {
    return com.jetbrains.python.PythonHelpersLocator.getHelpersRoot();
  }

  public static @NotNull java.util.List<Path> getHelpersRoots() {
    return java.util.List.of(getHelpersRoot());
  }

  public static @NotNull Path getCommunityHelpersRoot() {
    return getHelpersRoot();
  }
}
