// Stand-in for the host IDE's API (not rebuilt): the version of a user agreement document (major.minor).
package com.intellij.ide.gdpr;

import org.jetbrains.annotations.NotNull;

public record Version(int major, int minor) {
  public static @NotNull Version fromString(@NotNull String text) {
    String[] parts = text.trim().split("\\.");
    return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
  }

  @Override
  public @NotNull String toString() {
    return major + "." + minor;
  }
}
