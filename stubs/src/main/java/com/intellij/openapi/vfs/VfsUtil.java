// Stand-in for the host IDE's API (not rebuilt): file helpers.
package com.intellij.openapi.vfs;

import java.io.IOException;

public final class VfsUtil extends VfsUtilCore {
  private VfsUtil() {
  }

  public static String loadText(VirtualFile file) throws IOException {
    return new String(file.contentsToByteArray(), file.getCharset());
  }

  /** Refreshes the files (and with recursive their trees) in the file system. */
  public static void markDirtyAndRefresh(boolean async, boolean recursive, boolean reloadChildren, VirtualFile... files) {
    for (VirtualFile f : files) if (f != null) f.refresh(async, recursive);
  }

  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    for (VirtualFile f = strict ? file.getParent() : file; f != null; f = f.getParent()) {
      if (f.equals(ancestor)) return true;
    }
    return false;
  }

  /** The local file at the path, or null. */
  public static VirtualFile findFile(java.nio.file.Path path, boolean refreshIfNeeded) {
    // refreshIfNeeded is ignored here; the IDE's VfsUtil refreshes when it is true and no file is
    // found.
    return LocalFileSystem.getInstance().findFileByPath(path.toAbsolutePath().toString());
  }
}
