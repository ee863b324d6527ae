// Stand-in for the host IDE's API (not rebuilt): an animated icon (the stand-in shows one frame, a placeholder).
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public class AnimatedIcon implements Icon {
  public static class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();
  }

  /**
   * This icon paints one still placeholder frame, while the IDE's icon cycles through frames.
   */
  private final Icon myFrame = new PlaceholderIcon("animated");

  @Override public void paintIcon(Component c, Graphics g, int x, int y) { myFrame.paintIcon(c, g, x, y); }

  @Override public int getIconWidth() { return myFrame.getIconWidth(); }

  @Override public int getIconHeight() { return myFrame.getIconHeight(); }
}
