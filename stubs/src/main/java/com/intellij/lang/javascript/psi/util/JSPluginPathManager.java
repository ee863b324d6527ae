// Stand-in for the JavaScript plug-in's API (not rebuilt): files bundled with a plug-in. The stand-in's plug-ins home is the
// system property standin.plugins, else the first target/plugins folder above the plug-in's classes (laid out by .ci/install).
package com.intellij.lang.javascript.psi.util;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class JSPluginPathManager {
  private JSPluginPathManager() {
  }

  public static @NotNull File getPluginResource(@NotNull Class<?> aClass, @NotNull String relativePath, @NotNull String resourcesPath)
    throws IOException {
    String home = System.getProperty("standin.plugins");
    if (home != null) return existing(Path.of(home, resourcesPath, relativePath));
    try {
      for (Path dir = Path.of(aClass.getProtectionDomain().getCodeSource().getLocation().toURI()); dir != null; dir = dir.getParent()) {
        Path candidate = dir.resolve("target/plugins").resolve(resourcesPath).resolve(relativePath);
        if (Files.exists(candidate)) return candidate.toFile();
      }
    }
    catch (URISyntaxException | SecurityException | NullPointerException e) {
      throw new IOException("Cannot locate the plug-in of " + aClass.getName(), e);
    }
    throw new IOException("Plug-in resource not found: " + resourcesPath + "/" + relativePath + " (run .ci/install)");
  }

  private static File existing(Path path) throws IOException {
    if (!Files.exists(path)) throw new IOException("Plug-in resource not found: " + path);
    return path.toFile();
  }
}
