// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import java.awt.Color;

public final class Gray extends Color {
  /**
   * Only _168 here; the platform's Gray has _0 to _255.
   */
  public static final Gray _168 = new Gray(168);

  private Gray(int level) { super(level, level, level); }
}
