// Stand-in for the host IDE's API (not rebuilt): whether a screen reader is in use (system property standin.screenReader).
package com.intellij.util.ui.accessibility;

public final class ScreenReader {
  private ScreenReader() {
  }

  public static boolean isActive() {
    return Boolean.getBoolean("standin.screenReader");
  }
}
