// Stand-in for the host IDE's API (not rebuilt): a panel with a border layout and fluent adders.
package com.intellij.util.ui.components;

import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;

public class BorderLayoutPanel extends JPanel {
  public BorderLayoutPanel() { super(new BorderLayout()); }

  public BorderLayoutPanel addToTop(Component component) { add(component, BorderLayout.NORTH); return this; }

  public BorderLayoutPanel addToCenter(Component component) { add(component, BorderLayout.CENTER); return this; }
}
