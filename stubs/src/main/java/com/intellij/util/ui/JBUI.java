// Stand-in for the host IDE's API (not rebuilt): scaled sizes, insets, borders and theme colours (the stand-in's scale is 1).
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import java.awt.Color;
import java.awt.Insets;

public final class JBUI {
  private JBUI() {
  }

  /**
   * Returns the size unchanged, unlike the IDE's JBUI, which multiplies it by the current UI
   * scale, so insets, sizes and borders built here are unscaled too.
   */
  public static int scale(int size) { return size; }

  public static float scale(float size) { return size; }

  public static Insets insets(int top, int left, int bottom, int right) { return new Insets(top, left, bottom, right); }

  public static Insets insets(int all) { return insets(all, all, all, all); }

  public static JBInsets insets(int topBottom, int leftRight) { return new JBInsets(topBottom, leftRight, topBottom, leftRight); }

  public static Insets emptyInsets() { return insets(0); }

  public static java.awt.Dimension size(int width, int height) { return new java.awt.Dimension(width, height); }

  public static final class Borders {
    private Borders() {
    }

    public static Border empty() { return BorderFactory.createEmptyBorder(); }

    public static Border empty(int topBottom, int leftRight) { return empty(topBottom, leftRight, topBottom, leftRight); }

    public static Border empty(int all) { return empty(all, all, all, all); }

    public static Border empty(Insets insets) { return empty(insets.top, insets.left, insets.bottom, insets.right); }

    public static Border empty(int top, int left, int bottom, int right) { return BorderFactory.createEmptyBorder(top, left, bottom, right); }

    public static Border emptyTop(int top) { return empty(top, 0, 0, 0); }

    public static Border emptyRight(int right) { return empty(0, 0, 0, right); }

    public static Border customLine(Color color, int top, int left, int bottom, int right) { return BorderFactory.createMatteBorder(top, left, bottom, right, color); }

    public static Border compound(Border outside, Border inside) { return BorderFactory.createCompoundBorder(outside, inside); }
  }

  public static final class CurrentTheme {
    public static final class Popup {
      public static final class Selection {
        public static final JBValue ARC = new JBValue(8);
        public static final JBValue LEFT_RIGHT_INSET = new JBValue(8);
      }
    }

    public static final class MainToolbar {
      public static final class Dropdown {
        public static Insets borderInsets() { return insets(3, 8, 3, 8); }
      }

      public static final class Button {
        public static JBValue hoverArc() { return new JBValue(8); }
      }
    }

    public static final class LicenseDialog {
      public static Color getSeparatorColor() { return com.intellij.ui.JBColor.namedColor("LicenseDialog.separatorColor", new Color(0xD1D1D1)); }
    }

    public static final class Label {
      /**
       * Both label colours are fixed here and the selected flag is ignored, whereas the IDE reads
       * them from the current theme.
       */
      public static Color disabledForeground(boolean selected) { return Color.GRAY; }
      public static Color foreground() { return Color.BLACK; }
    }

    public static final class Editor {
      public static final Color BORDER_COLOR = Color.LIGHT_GRAY;
    }

    public static final class BigPopup {
      public static Color selectedTabColor() { return new Color(0xD5E1F2); }
    }

    public static final class StatusBar {
      public static final class Widget {
        public static String borderName() { return "StatusBar.Widget.border"; }
        public static String iconBorderName() { return "StatusBar.Widget.iconBorder"; }
      }
    }

    public static final class ToolWindow {
      /**
       * Always white here; the IDE takes the tool window background from the current theme.
       */
      public static Color background() { return Color.WHITE; }
    }

    public static final class Validator {
      /** The background of warnings: a light amber that keeps dark text readable. */
      public static java.awt.Color warningBackgroundColor() { return new java.awt.Color(0xFFF4D6); }
    }
  }

  public static final class Fonts {
    private Fonts() {
    }

    private static java.awt.Font base() {
      java.awt.Font f = javax.swing.UIManager.getFont("Label.font");
      return f != null ? f : new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13);
    }

    public static java.awt.Font label() {
      return base();
    }

    public static java.awt.Font label(float size) {
      return base().deriveFont(size);
    }

    public static JBFont smallFont() {
      return new JBFont(base().deriveFont(base().getSize2D() - 2));
    }
  }

  /** A scaled size (the stand-in's scale is 1). */
  public static final class JBValue {
    private final float myValue;

    public JBValue(float value) { myValue = value; }

    public float getFloat() { return myValue; }

    public int get() { return Math.round(myValue); }
  }
}
