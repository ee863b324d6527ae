// Stand-in for the host IDE's API (not rebuilt): a square icon filled with one colour.
package com.intellij.util.ui;

import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class ColorIcon implements Icon {
  private final int mySize;
  private final Color myColor;

  public ColorIcon(int size, @NotNull Color color) {
    mySize = size;
    myColor = color;
  }

  public @NotNull Color getIconColor() {
    return myColor;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(myColor);
    g.fillRect(x, y, mySize, mySize);
  }

  @Override
  public int getIconWidth() {
    return mySize;
  }

  @Override
  public int getIconHeight() {
    return mySize;
  }
}
