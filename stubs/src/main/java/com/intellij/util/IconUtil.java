// Stand-in for the host IDE's API (not rebuilt): icon helpers.
package com.intellij.util;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

public final class IconUtil {
  private IconUtil() {
  }

  /** The icon scaled to the given size. */
  public static Icon toSize(Icon icon, int width, int height) {
    return new Icon() {
      @Override public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D)g.create();
        g2.translate(x, y);
        g2.scale(width / (double)Math.max(1, icon.getIconWidth()), height / (double)Math.max(1, icon.getIconHeight()));
        icon.paintIcon(c, g2, 0, 0);
        g2.dispose();
      }

      @Override public int getIconWidth() { return width; }

      @Override public int getIconHeight() { return height; }
    };
  }
}
