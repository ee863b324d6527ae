// Stand-in for the host IDE's API (not rebuilt): colour swatch icons, one per colour and size.
package com.intellij.xml.util;

import com.intellij.util.ui.ColorIcon;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;
import java.awt.Color;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ColorIconCache {
  private static final ColorIconCache INSTANCE = new ColorIconCache();
  private final Map<String, Icon> myIcons = new ConcurrentHashMap<>();

  public static @NotNull ColorIconCache getIconCache() {
    return INSTANCE;
  }

  public @NotNull Icon getIcon(@NotNull Color color, int size) {
    return myIcons.computeIfAbsent(color.getRGB() + "/" + size, k -> new ColorIcon(size, color));
  }
}
