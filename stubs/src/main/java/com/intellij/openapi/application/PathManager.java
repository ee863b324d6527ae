// Stand-in for the host IDE's API (not rebuilt): the IDE's folders (under idea.system.path, or ~/.standin).
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {
  }

  private static Path root() {
    String p = System.getProperty("idea.system.path");
    // Config and log derive from idea.system.path here; the IDE reads idea.config.path and
    // idea.log.path instead.
    return p != null ? Path.of(p) : Path.of(System.getProperty("user.home"), ".standin");
  }

  public static String getSystemPath() {
    return root().resolve("system").toString();
  }

  public static String getConfigPath() {
    return root().resolve("config").toString();
  }

  public static String getLogPath() {
    return root().resolve("log").toString();
  }

  public static Path getConfigDir() {
    return Path.of(getConfigPath());
  }

  /** The IDE's installation folder: -Didea.home.path, else the folder the stand-in runs in. */
  public static String getHomePath() {
    return System.getProperty("idea.home.path", Path.of("").toAbsolutePath().toString());
  }

  public static Path getLogDir() {
    return root().resolve("log");
  }
}
