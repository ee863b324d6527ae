// Stand-in for the host IDE's API (not rebuilt): a line border with its own width per side.
package com.intellij.ui.border;

import javax.swing.border.MatteBorder;
import java.awt.Color;

public class CustomLineBorder extends MatteBorder {
  public CustomLineBorder(Color color, int top, int left, int bottom, int right) {
    super(top, left, bottom, right, color);
  }
}
