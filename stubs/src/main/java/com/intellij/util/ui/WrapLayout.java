// Stand-in for the host IDE's API (not rebuilt): a flow layout whose preferred size wraps its rows to the container's width.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class WrapLayout extends FlowLayout {
  public WrapLayout(int align, int hgap, int vgap) { super(align, hgap, vgap); }

  /** The rows that layoutContainer makes in the container's present width (one row while it has none). */
  @Override public Dimension preferredLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = target.getInsets();
      int max = target.getWidth() > 0 ? target.getWidth() - insets.left - insets.right - 2 * getHgap() : Integer.MAX_VALUE;
      int width = 0, height = 0, x = 0, rowHeight = 0;
      for (Component c : target.getComponents()) {
        if (!c.isVisible()) continue;
        Dimension d = c.getPreferredSize();
        if (x > 0 && x + d.width > max) { width = Math.max(width, x); height += rowHeight + getVgap(); x = 0; rowHeight = 0; }
        x += (x > 0 ? getHgap() : 0) + d.width;
        rowHeight = Math.max(rowHeight, d.height);
      }
      return new Dimension(Math.max(width, x) + insets.left + insets.right + 2 * getHgap(),
                           height + rowHeight + insets.top + insets.bottom + 2 * getVgap());
    }
  }

  /** As narrow as its widest component: the others wrap. */
  @Override public Dimension minimumLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      int width = 0;
      for (Component c : target.getComponents()) if (c.isVisible()) width = Math.max(width, c.getMinimumSize().width);
      Insets insets = target.getInsets();
      return new Dimension(width + insets.left + insets.right + 2 * getHgap(), preferredLayoutSize(target).height);
    }
  }
}
