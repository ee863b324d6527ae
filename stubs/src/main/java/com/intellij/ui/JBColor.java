// Stand-in for the host IDE's API (not rebuilt): theme colours (the stand-in has one light theme).
package com.intellij.ui;

import org.jetbrains.annotations.NotNull;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA, Color.MAGENTA);
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor PanelBackground = new JBColor(new Color(0xF2F2F2), new Color(0x3C3F41));

  public JBColor(int rgb, int darkRgb) {
    super(rgb);
  }

  public JBColor(@NotNull Color regular, @NotNull Color dark) {
    super(regular.getRGB(), true);
  }

  /** The theme's colour under [name], or [defaultColor] when the theme has none. */
  public static @NotNull Color namedColor(@NotNull String name, @NotNull Color defaultColor) {
    Color c = UIManager.getColor(name);
    return c != null ? c : defaultColor;
  }

  public static @NotNull Color namedColor(@NotNull String name, int defaultRgb) {
    return namedColor(name, new Color(defaultRgb));
  }

  public static @NotNull Color background() {
    Color c = UIManager.getColor("Panel.background");
    return c != null ? c : PanelBackground;
  }

  public static @NotNull Color foreground() {
    Color c = UIManager.getColor("Label.foreground");
    return c != null ? c : Color.BLACK;
  }
}
