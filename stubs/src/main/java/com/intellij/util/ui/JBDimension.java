// Stand-in for the host IDE's API (not rebuilt): a scaled dimension.
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
  /**
   * Both values stay unscaled here, while the platform scales them by the UI scale.
   */
  public JBDimension(int width, int height) { super(width, height); }
}
