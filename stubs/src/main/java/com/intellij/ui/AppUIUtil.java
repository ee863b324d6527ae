// Stand-in for the host IDE's API (not rebuilt): the application's icon.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  /** Fractional metrics of the UI's text: on when the registry key ide.text.fractional.metrics is. */
  public static Object getAdjustedFractionalMetricsValue() {
    return com.intellij.openapi.util.registry.Registry.is("ide.text.fractional.metrics", false)
           ? java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON : java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }

  public static void invokeOnEdt(Runnable runnable) {
    com.intellij.util.ui.UIUtil.invokeLaterIfNeeded(runnable);
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    // The size and context are ignored and a placeholder comes back, while the IDE loads the
    // application's icon at that size.
    return new PlaceholderIcon("application");
  }
}
