// Stand-in for the host IDE's API (not rebuilt): a panel built by the UI DSL.
package com.intellij.openapi.ui;

import javax.swing.JPanel;
import java.awt.LayoutManager;

public class DialogPanel extends JPanel {
  public DialogPanel() { }

  public DialogPanel(LayoutManager layout) { super(layout); }
}
