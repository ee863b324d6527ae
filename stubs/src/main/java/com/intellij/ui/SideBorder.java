// Stand-in for the host IDE's API (not rebuilt): which sides of a component a border draws.
package com.intellij.ui;

public class SideBorder extends javax.swing.border.MatteBorder {
  public static final int NONE = 0, LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, ALL = 15;

  public SideBorder(java.awt.Color color, int sides) {
    super((sides & TOP) != 0 ? 1 : 0, (sides & LEFT) != 0 ? 1 : 0, (sides & BOTTOM) != 0 ? 1 : 0, (sides & RIGHT) != 0 ? 1 : 0, color);
  }
}
