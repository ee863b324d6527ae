// Stand-in for the host IDE's API (not rebuilt): a small square button beside a field, as tall as the field.
package com.intellij.openapi.ui;

import javax.swing.JButton;
import javax.swing.JComponent;
import java.awt.Dimension;

public class FixedSizeButton extends JButton {
  private JComponent myAttached;
  public FixedSizeButton() { }
  public void setAttachedComponent(JComponent component) { myAttached = component; }
  @Override public Dimension getPreferredSize() {
    int size = myAttached != null ? myAttached.getPreferredSize().height : super.getPreferredSize().height;
    return new Dimension(size, size);
  }
}
