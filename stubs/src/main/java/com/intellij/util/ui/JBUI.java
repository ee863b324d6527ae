// Stand-in for the host IDE's API (not rebuilt): scaled sizes, insets and borders (the stand-in's scale is 1).
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import java.awt.Insets;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int size) {
    return size;
  }

  public static float scale(float size) {
    return size;
  }

  public static Insets insets(int top, int left, int bottom, int right) {
    return new Insets(top, left, bottom, right);
  }

  public static Insets insets(int all) {
    return insets(all, all, all, all);
  }

  public static Insets emptyInsets() {
    return insets(0);
  }

  public static final class Borders {
    private Borders() {
    }

    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border empty(int all) {
      return empty(all, all, all, all);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }
  }
}
