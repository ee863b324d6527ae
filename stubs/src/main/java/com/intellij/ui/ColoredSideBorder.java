// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import javax.swing.border.Border;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/** A border with its own colour on each side; a side without colour isn't drawn. */
public class ColoredSideBorder implements Border {
  private final Color myLeft, myRight, myTop, myBottom;
  private final int myThickness;

  public ColoredSideBorder(Color top, Color left, Color bottom, Color right, int thickness) {
    myTop = top;
    myLeft = left;
    myBottom = bottom;
    myRight = right;
    myThickness = thickness;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    int t = myThickness;
    if (myTop != null) { g.setColor(myTop); g.fillRect(x, y, width, t); }
    if (myLeft != null) { g.setColor(myLeft); g.fillRect(x, y, t, height); }
    if (myBottom != null) { g.setColor(myBottom); g.fillRect(x, y + height - t, width, t); }
    if (myRight != null) { g.setColor(myRight); g.fillRect(x + width - t, y, t, height); }
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return new Insets(myTop != null ? myThickness : 0, myLeft != null ? myThickness : 0, myBottom != null ? myThickness : 0, myRight != null ? myThickness : 0);
  }

  @Override
  public boolean isBorderOpaque() { return true; }
}
