// Stand-in for the CSS plug-in's API (not rebuilt): colours written in CSS.
package com.intellij.psi.css.impl.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.awt.Color;

public final class CssPsiColorUtil {
  private CssPsiColorUtil() {
  }

  /**
   * The colour of the arguments of rgb()/rgba(), in either syntax: "0 0 255", "0 0 255 / 0.5", "0, 0, 255", "0,0,255,.5",
   * channels as numbers 0..255 or percentages, alpha as 0..1 or a percentage. Null when they are not a colour.
   */
  public static @Nullable Color getColorInRGBsFunctions(@NotNull String arguments) {
    String[] parts = arguments.trim().split("\\s*[,/]\\s*|\\s+");
    if (parts.length != 3 && parts.length != 4) return null;
    try {
      int[] rgba = new int[]{0, 0, 0, 255};
      for (int i = 0; i < parts.length; i++) {
        String p = parts[i];
        double value = p.endsWith("%") ? Double.parseDouble(p.substring(0, p.length() - 1)) / 100 * 255
                                       : Double.parseDouble(p) * (i == 3 ? 255 : 1);
        rgba[i] = (int)Math.round(Math.max(0, Math.min(255, value)));
      }
      return new Color(rgba[0], rgba[1], rgba[2], rgba[3]);
    }
    catch (NumberFormatException e) {
      return null;
    }
  }
}
