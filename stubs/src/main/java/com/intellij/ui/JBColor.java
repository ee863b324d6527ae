// Stand-in for the host IDE's API (not rebuilt): theme colours (the stand-in has one light theme).
package com.intellij.ui;

import org.jetbrains.annotations.NotNull;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final JBColor BLUE = new JBColor(Color.BLUE, new Color(0x589DF6));
  public static final JBColor BLACK = new JBColor(Color.BLACK, Color.WHITE);
  public static final JBColor DARK_GRAY = new JBColor(Color.DARK_GRAY, Color.LIGHT_GRAY);
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA, Color.MAGENTA);
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor PanelBackground = new JBColor(new Color(0xF2F2F2), new Color(0x3C3F41));

  /**
   * Both constructors drop the dark colour, so the light one stays under any theme, unlike the
   * platform's JBColor, which switches.
   */
  public JBColor(int rgb, int darkRgb) {
    super(rgb);
  }

  public JBColor(@NotNull Color regular, @NotNull Color dark) {
    super(regular.getRGB(), true);
  }

  /** The theme's colour under [name], or [defaultColor] when the theme has none. */
  public static @NotNull JBColor namedColor(@NotNull String name, @NotNull Color defaultColor) {
    Color c = UIManager.getColor(name);
    Color color = c != null ? c : defaultColor;
    return color instanceof JBColor jb ? jb : new JBColor(color, color);
  }

  public static @NotNull JBColor namedColor(@NotNull String name, int defaultRgb) {
    return namedColor(name, new Color(defaultRgb));
  }

  /** The stand-in's theme is light. */
  public static boolean isBright() { return true; }

  public static @NotNull Color background() {
    Color c = UIManager.getColor("Panel.background");
    return c != null ? c : PanelBackground;
  }

  public static @NotNull Color foreground() {
    Color c = UIManager.getColor("Label.foreground");
    return c != null ? c : Color.BLACK;
  }
}
