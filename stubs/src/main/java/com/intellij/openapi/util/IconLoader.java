// Stand-in for the host IDE's API (not rebuilt): icons loaded from a class's resources.
package com.intellij.openapi.util;

import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.net.URL;

public final class IconLoader {
  private IconLoader() {
  }

  public static @NotNull Icon getIcon(@NotNull String path, @NotNull Class<?> aClass) {
    URL url = aClass.getResource(path.startsWith("/") ? path : "/" + path);
    if (url == null) throw new IllegalStateException("Icon not found: " + path);
    return new ImageIcon(url, path);
  }
}
