// Stand-in for the host IDE's API (not rebuilt): opens a link in the system browser (prints it where there is none).
package com.intellij.ide;

import org.jetbrains.annotations.NotNull;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(@NotNull String url) {
    try {
      if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
        return;
      }
    }
    catch (Exception ignored) {
    }
    System.out.println("open in browser: " + url);
  }

  public static void browse(@NotNull URI uri) {
    browse(uri.toString());
  }
}
