// Stand-in for the host IDE's API (not rebuilt): insets given in unscaled pixels (the stand-in's scale is 1).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  /** Insets taken from the supplier (the fallback where it gives none). */
  public static JBInsets create(java.util.function.Supplier<? extends Insets> supplier, Insets fallback) {
    Insets i = supplier.get();
    if (i == null) i = fallback;
    return new JBInsets(i.top, i.left, i.bottom, i.right);
  }
}
