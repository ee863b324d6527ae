// Stand-in for the host IDE's API (not rebuilt): the application's icon.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return new PlaceholderIcon("application");
  }
}
