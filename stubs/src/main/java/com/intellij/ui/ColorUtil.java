// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import java.awt.Color;

public final class ColorUtil {
  private ColorUtil() {
  }

  public static Color toAlpha(Color color, int alpha) { return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha); }
}
