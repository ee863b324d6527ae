// Stand-in for the host IDE's API (not rebuilt): a plain placeholder icon for art the host would supply: one solid rounded square, its colour derived from the icon's name so that different icons stay apart.
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public final class PlaceholderIcon implements Icon {
  private final String myName;
  private final Color myColor;
  public PlaceholderIcon(String name) {
    myName = name;
    float hue = (name.hashCode() & 0xffff) / 65536f;
    myColor = Color.getHSBColor(hue, 0.55f, 0.8f);
  }
  @Override public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(myColor);
    g.fillRoundRect(x + 2, y + 2, 12, 12, 4, 4);
  }
  @Override public int getIconWidth() { return 16; }
  @Override public int getIconHeight() { return 16; }
  @Override public String toString() { return "Icon(" + myName + ")"; }
}
