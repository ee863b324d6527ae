/*
 * Holds the plugin's SVG icons as constants, each loaded once when the class initializes, through
 * the platform IconManager.
 */
package com.intellij.python.scientific;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class PythonScientificIcons {

  public static final @NotNull Icon PlotlyIcon = load("icons/plotly-icon.svg", 812300419, 0);

  public static final @NotNull Icon RenameTable = load("icons/renameTable.svg", -1122783493, 2);

  /**
   * Passes this class's class loader to IconManager, so each path resolves against this plugin's
   * resources.
   */
  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, PythonScientificIcons.class.getClassLoader(), cacheKey, flags);
  }
}
