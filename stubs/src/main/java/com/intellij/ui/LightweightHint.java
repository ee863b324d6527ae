// Stand-in for the host IDE's API (not rebuilt): a hint shown in a window's layered pane.
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import java.awt.Point;

public class LightweightHint {
  private final JComponent myComponent;
  private JLayeredPane myPane;

  public LightweightHint(JComponent component) { myComponent = component; }

  public JComponent getComponent() { return myComponent; }

  /** Shows the hint at the point of the layered pane. */
  public void show(JLayeredPane pane, Point point) {
    myPane = pane;
    myComponent.setSize(myComponent.getPreferredSize());
    myComponent.setLocation(point);
    pane.add(myComponent, JLayeredPane.POPUP_LAYER);
    pane.repaint();
  }

  public boolean isVisible() { return myPane != null; }

  public void hide() {
    if (myPane == null) return;
    myPane.remove(myComponent);
    myPane.repaint();
    myPane = null;
  }
}
