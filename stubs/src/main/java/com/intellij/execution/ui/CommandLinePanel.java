// Stand-in for the host IDE's API (not rebuilt): the command-line row of a fragmented run-configuration editor.
package com.intellij.execution.ui;

import javax.swing.JComponent;
import java.awt.Dimension;

public final class CommandLinePanel {
  private CommandLinePanel() {
  }

  public static void setMinimumWidth(JComponent component, int width) {
    Dimension size = component.getMinimumSize();
    component.setMinimumSize(new Dimension(width, size == null ? 0 : size.height));
  }
}
