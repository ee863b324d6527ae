// Stand-in for the Python plug-in (host, not rebuilt): its helper scripts, unpacked from this stand-in's resources (python-helpers/).
package com.jetbrains.python;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public final class PythonHelpersLocator {
  private static Path ourRoot;

  private PythonHelpersLocator() {
  }

  public static synchronized @NotNull Path getHelpersRoot() {
    try {
      // A new temporary folder for each run of the JVM, unlike the Python plug-in, whose helpers
      // root is the helpers folder installed with it.
      if (ourRoot == null) ourRoot = Files.createTempDirectory("python-helpers");
      return ourRoot;
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The helper file at {@code relativePath} (e.g. "pydev_dap/usercustomize.py"), unpacked on first use. */
  public static synchronized @NotNull Path findPathInHelpers(@NotNull String relativePath) {
    Path target = getHelpersRoot().resolve(relativePath);
    if (Files.exists(target)) return target;
    try (InputStream in = PythonHelpersLocator.class.getResourceAsStream("/python-helpers/" + relativePath)) {
      if (in == null) throw new IllegalArgumentException("No helper " + relativePath);
      Files.createDirectories(target.getParent());
      Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
      return target;
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
