/*
 * Holds the behave icon as a static constant, loaded when the class initializes through the
 * platform IconManager with this class's own class loader.
 */
package com.intellij.python.gherkin;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class PythonGherkinIcons {

  public static final @NotNull Icon Behave = load("icons/com/jetbrains/python/gherkin/behave.svg", -181565911, 0);

  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, PythonGherkinIcons.class.getClassLoader(), cacheKey, flags);
  }
}
