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
    public static Border empty(int topBottom, int leftRight) { return BorderFactory.createEmptyBorder(topBottom, leftRight, topBottom, leftRight); }
    public static Border empty(int all) { return BorderFactory.createEmptyBorder(all, all, all, all); }
    public static Border empty(int top, int left, int bottom, int right) { return BorderFactory.createEmptyBorder(top, left, bottom, right); }
  }
  public static final class CurrentTheme {
    public static final class Label {
      public static java.awt.Color disabledForeground(boolean selected) { return java.awt.Color.GRAY; }
      public static java.awt.Color foreground() { return java.awt.Color.BLACK; }
    }
    public static final class Editor {
      public static final java.awt.Color BORDER_COLOR = java.awt.Color.LIGHT_GRAY;
    }
    public static final class BigPopup {
      public static java.awt.Color selectedTabColor() { return new java.awt.Color(0xD5E1F2); }
    }
    public static final class ToolWindow {
      public static java.awt.Color background() { return java.awt.Color.WHITE; }
    }
  }
}
