// Stand-in for the host IDE's API (not rebuilt): virtual file helpers.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  /** Whether the file is under the ancestor (or is it, when not strict). */
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    VirtualFile f = strict ? file.getParent() : file;
    while (f != null) {
      if (f.equals(ancestor) || f.getPath().equals(ancestor.getPath())) return true;
      f = f.getParent();
    }
    return false;
  }

  /** Visits the file and everything under it, until the processor returns false. */
  public static boolean processFilesRecursively(VirtualFile root, com.intellij.util.Processor<? super VirtualFile> processor) {
    if (!processor.process(root)) return false;
    if (root.isDirectory()) for (VirtualFile child : root.getChildren()) if (!processFilesRecursively(child, processor)) return false;
    return true;
  }

  /** The file's path relative to the ancestor, with that separator; null when it is not under it. */
  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    String path = file.getPath(), root = ancestor.getPath();
    if (!path.startsWith(root + "/")) return path.equals(root) ? "" : null;
    return path.substring(root.length() + 1).replace('/', separator);
  }

  /** The path of the file relative to the folder, with the separator, or null when it is not below the folder. */
  public static String findRelativePath(VirtualFile src, VirtualFile dst, char separatorChar) {
    java.nio.file.Path from = java.nio.file.Path.of(src.getPath()), to = java.nio.file.Path.of(dst.getPath());
    // A file outside src gives null here; the IDE's findRelativePath climbs out with '..'
    // segments.
    if (!to.startsWith(from)) return null;
    return from.relativize(to).toString().replace(java.io.File.separatorChar, separatorChar);
  }
}
