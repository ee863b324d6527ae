// Stand-in for the host IDE's API (not rebuilt): virtual file helpers.
package com.intellij.openapi.vfs;

public class VfsUtil extends VfsUtilCore {
  /** The local file at the path, or null. */
  public static VirtualFile findFile(java.nio.file.Path path, boolean refreshIfNeeded) {
    return LocalFileSystem.getInstance().findFileByPath(path.toAbsolutePath().toString());
  }
}
