// Stand-in for the host IDE's API (not rebuilt): a box layout container.
package com.intellij.ui.components;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class JBBox extends Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static Box createHorizontalBox() {
    return new JBBox(BoxLayout.X_AXIS);
  }

  public static Box createVerticalBox() {
    return new JBBox(BoxLayout.Y_AXIS);
  }
}
