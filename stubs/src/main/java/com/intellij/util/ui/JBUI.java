// Stand-in for the host IDE's API (not rebuilt): scaled insets and borders.
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import java.awt.Insets;

public class JBUI {
  public static int scale(int i) { return i; }
  public static Insets insets(int all) { return new Insets(all, all, all, all); }
  public static Insets insets(int top, int left, int bottom, int right) { return new Insets(top, left, bottom, right); }
  public static Insets emptyInsets() { return new Insets(0, 0, 0, 0); }
  public static final class Borders {
    public static Border empty() { return BorderFactory.createEmptyBorder(); }
    public static Border empty(int all) { return BorderFactory.createEmptyBorder(all, all, all, all); }
    public static Border empty(int top, int left, int bottom, int right) { return BorderFactory.createEmptyBorder(top, left, bottom, right); }
  }
  public static final class CurrentTheme {
    public static final class Validator {
      /** The background of warnings: a light amber that keeps dark text readable. */
      public static java.awt.Color warningBackgroundColor() { return new java.awt.Color(0xFFF4D6); }
    }
  }
}
