/*
 * Holds the Pyramid and Chameleon icons, each loaded through IconManager when its nested holder
 * class is first initialised.
 */
package com.intellij.python.pyramid.icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class PythonPyramidIcons {
  public static final class Pyramid {
    @NotNull public static final Icon PyramidLogo = load("icons/com/intellij/python/pro/pyramid/pyramid-logo.svg", 1268295525, 0);
  }

  public static final class Chameleon {
    @NotNull public static final Icon Chameleon = load("icons/com/intellij/python/pro/chameleon/chameleon.svg", 1395728976, 2);
  }

  @NotNull
  private static Icon load(@NotNull final String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, PythonPyramidIcons.class.getClassLoader(), cacheKey, flags);
  }
}
