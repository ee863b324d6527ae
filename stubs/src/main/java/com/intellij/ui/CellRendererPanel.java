// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import javax.swing.JPanel;
import java.awt.Color;
import java.awt.LayoutManager;

public class CellRendererPanel extends JPanel {
  public CellRendererPanel(LayoutManager layout) { super(layout); }

  /** A background that stays whatever the panel's parent sets. */
  public void setForcedBackground(Color color) {
    setOpaque(true);
    super.setBackground(color);
  }
}
