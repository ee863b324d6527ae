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

  /** The path of the file relative to the folder, with the separator, or null when it is not below the folder. */
  public static String findRelativePath(VirtualFile src, VirtualFile dst, char separatorChar) {
    java.nio.file.Path from = java.nio.file.Path.of(src.getPath()), to = java.nio.file.Path.of(dst.getPath());
    if (!to.startsWith(from)) return null;
    return from.relativize(to).toString().replace(java.io.File.separatorChar, separatorChar);
  }
}
