// Stand-in for the host IDE's API (not rebuilt): UI scaling (the stand-in does not scale).
package com.intellij.ui.scale;

public final class JBUIScale {
  private JBUIScale() {
  }

  /**
   * Returns the value unscaled here, while the real method multiplies it by the user scale.
   */
  public static int scale(int i) { return i; }

  public static float scale(float f) { return f; }
}
