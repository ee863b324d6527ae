// Stand-in for the host IDE's API (not rebuilt): a transparent panel.
package com.intellij.ui.components.panels;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.LayoutManager;

public class NonOpaquePanel extends JPanel {
  public NonOpaquePanel() { setOpaque(false); }

  public NonOpaquePanel(LayoutManager layout) { super(layout); setOpaque(false); }

  public NonOpaquePanel(JComponent content) { super(new BorderLayout()); setOpaque(false); add(content, BorderLayout.CENTER); }
}
