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
}
