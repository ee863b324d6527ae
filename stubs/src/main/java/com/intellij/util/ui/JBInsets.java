// Stand-in for the host IDE's API (not rebuilt): insets given in unscaled pixels (the stand-in's scale is 1).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }
}
