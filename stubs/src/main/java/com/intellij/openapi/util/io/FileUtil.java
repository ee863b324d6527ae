// Stand-in for the host IDE's API (not rebuilt): file helpers.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {
  /** Deletes the file or folder tree; false when something stayed. */
  public static boolean delete(File file) {
    File[] children = file.isDirectory() && !java.nio.file.Files.isSymbolicLink(file.toPath()) ? file.listFiles() : null;
    if (children != null) for (File child : children) delete(child);
    return !file.exists() || file.delete();
  }

  public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
    File file = Files.createTempFile(prefix, suffix).toFile();
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  /** Replaces the characters a file name can't hold. */
  public static String sanitizeFileName(String name) {
    return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
  }

  /** The path of file relative to base (system-independent), or null when it is not under base. */
  public static String getRelativePath(File base, File file) {
    java.nio.file.Path b = base.toPath().toAbsolutePath().normalize(), f = file.toPath().toAbsolutePath().normalize();
    // A file outside base gives null here, and the separator is always '/', whereas the IDE's
    // FileUtil climbs out of base with '..' segments and uses the system separator.
    return f.startsWith(b) ? toSystemIndependentName(b.relativize(f).toString()) : null;
  }

  public static String toSystemIndependentName(String path) { return path.replace('\\', '/'); }

  public static String toSystemDependentName(String path) { return path.replace('/', java.io.File.separatorChar).replace('\\', java.io.File.separatorChar); }

  public static java.util.List<String> loadLines(File file) throws IOException {
    return new java.util.ArrayList<>(java.nio.file.Files.readAllLines(file.toPath()));
  }
  public static String join(String... parts) { return String.join(java.io.File.separator, parts); }
}
