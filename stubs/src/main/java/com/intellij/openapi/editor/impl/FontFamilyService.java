// Stand-in for the host IDE's API (not rebuilt): the editor's font of a family and face (AWT's font of the family, in the style).
package com.intellij.openapi.editor.impl;

import java.awt.Font;

public final class FontFamilyService {
  private FontFamilyService() { }

  public static Font getFont(String family, String regularSubFamily, String boldSubFamily, int style, float size) {
    String face = (style & Font.BOLD) != 0 ? boldSubFamily : regularSubFamily;
    Font font = new Font(face != null ? face : family, style, 1);
    if (face != null && font.getFamily().equals(Font.DIALOG) && !family.equals(Font.DIALOG)) font = new Font(family, style, 1);
    return font.deriveFont(style, size);
  }
}
