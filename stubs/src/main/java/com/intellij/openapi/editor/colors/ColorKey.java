// Stand-in for the host IDE's API (not rebuilt): a named colour of the colour scheme.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public final class ColorKey {
  private final String myName;
  private final Color myDefault;

  private ColorKey(String name, Color defaultColor) {
    myName = name;
    myDefault = defaultColor;
  }

  public static ColorKey createColorKey(String name, Color defaultColor) { return new ColorKey(name, defaultColor); }

  public String getExternalName() { return myName; }

  public Color getDefaultColor() { return myDefault; }

  @Override
  public String toString() { return myName; }
}
