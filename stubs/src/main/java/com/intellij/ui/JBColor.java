// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import java.awt.Color;

/** A colour for the bright and the dark theme (the stand-in has only the bright one). */
public class JBColor extends Color {
  public static final JBColor BLUE = new JBColor(Color.BLUE, new Color(0x589DF6));
  public static final JBColor BLACK = new JBColor(Color.BLACK, Color.WHITE);
  public static final JBColor DARK_GRAY = new JBColor(Color.DARK_GRAY, Color.LIGHT_GRAY);
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);

  public JBColor(Color regular, Color dark) { super(regular.getRGB(), true); }

  public static boolean isBright() { return true; }
}
