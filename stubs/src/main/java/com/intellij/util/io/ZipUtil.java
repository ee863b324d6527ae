// Stand-in for the host IDE's API (not rebuilt): zip archives.
package com.intellij.util.io;

public final class ZipUtil {
  private ZipUtil() { }
  /** Unpacks the archive into the folder; entries the filter rejects (by parent folder and name) are skipped. */
  public static void extract(java.io.File archive, java.io.File outputDir, java.io.FilenameFilter filter) throws java.io.IOException {
    try (var zip = new java.util.zip.ZipFile(archive)) {
      for (var entries = zip.entries(); entries.hasMoreElements(); ) {
        var entry = entries.nextElement();
        java.io.File target = new java.io.File(outputDir, entry.getName());
        if (!target.getCanonicalPath().startsWith(outputDir.getCanonicalPath())) throw new java.io.IOException("Entry outside of the folder: " + entry.getName());
        if (filter != null && !filter.accept(target.getParentFile(), target.getName())) continue;
        if (entry.isDirectory()) { target.mkdirs(); continue; }
        target.getParentFile().mkdirs();
        try (var in = zip.getInputStream(entry)) { java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING); }
      }
    }
  }
}
