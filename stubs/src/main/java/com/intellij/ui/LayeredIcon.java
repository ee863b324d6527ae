// Stand-in for the host IDE's API (not rebuilt): icons painted one over another.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] xs;
  private final int[] ys;

  public LayeredIcon(int layerCount) {
    icons = new Icon[layerCount];
    xs = new int[layerCount];
    ys = new int[layerCount];
  }

  /** Puts an icon on a layer, aligned by a SwingConstants position (0 or CENTER: centred). */
  public void setIcon(Icon icon, int layer, int constraint) {
    icons[layer] = icon;
    int w = getIconWidth() - icon.getIconWidth(), h = getIconHeight() - icon.getIconHeight();
    switch (constraint) {
      case SwingConstants.NORTH_WEST -> { xs[layer] = 0; ys[layer] = 0; }
      case SwingConstants.NORTH_EAST -> { xs[layer] = w; ys[layer] = 0; }
      case SwingConstants.SOUTH_WEST -> { xs[layer] = 0; ys[layer] = h; }
      case SwingConstants.SOUTH_EAST -> { xs[layer] = w; ys[layer] = h; }
      default -> { xs[layer] = w / 2; ys[layer] = h / 2; }
    }
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) icons[i].paintIcon(c, g, x + xs[i], y + ys[i]);
    }
  }

  @Override
  public int getIconWidth() {
    int w = 0;
    for (Icon icon : icons) if (icon != null) w = Math.max(w, icon.getIconWidth());
    return w;
  }

  @Override
  public int getIconHeight() {
    int h = 0;
    for (Icon icon : icons) if (icon != null) h = Math.max(h, icon.getIconHeight());
    return h;
  }
}
