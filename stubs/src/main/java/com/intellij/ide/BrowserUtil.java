// Stand-in for the host IDE's API (not rebuilt): opens URLs and files in the system browser (prints them where there is none).
package com.intellij.ide;

import org.jetbrains.annotations.NotNull;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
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
      System.out.println("browse: " + url);
    }
    catch (Exception e) {
      System.out.println("browse: " + url + " (" + e.getMessage() + ")");
    }
  }

  public static void browse(@NotNull URI uri) {
    browse(uri.toString());
  }

  public static void browse(File file) { browse(file.toURI().toString()); }
}
