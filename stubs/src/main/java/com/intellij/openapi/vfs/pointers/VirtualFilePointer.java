// Stand-in for the host IDE's API (not rebuilt): pointers to files by URL that survive the file's absence.
package com.intellij.openapi.vfs.pointers;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public interface VirtualFilePointer {
  String getUrl();
  /**
   * Only local paths resolve here; the platform's pointer also resolves other URL schemes.
   */
  default VirtualFile getFile() { return LocalFileSystem.getInstance().findFileByPath(getUrl().replaceFirst("^file://", "")); }
  default String getPresentableUrl() { return getUrl().replaceFirst("^file://", ""); }
  default boolean isValid() { return getFile() != null; }
}
