// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.util;

import org.jetbrains.annotations.NotNull;

public final class ScriptFileUtil {
  public static final String NON_PHYSICAL_FILE_PREFIX = "tmp:";

  private ScriptFileUtil() {
  }

  /** The local path of a script: a non-physical file's prefix is dropped. */
  public static @NotNull String getLocalFilePath(@NotNull String path) {
    return path.startsWith(NON_PHYSICAL_FILE_PREFIX) ? path.substring(NON_PHYSICAL_FILE_PREFIX.length()) : path;
  }
}
