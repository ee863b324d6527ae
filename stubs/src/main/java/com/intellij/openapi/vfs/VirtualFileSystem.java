// Stand-in for the host IDE's API (not rebuilt): virtual file systems.
package com.intellij.openapi.vfs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class VirtualFileSystem {
  public abstract @NotNull String getProtocol();

  public abstract @Nullable VirtualFile findFileByPath(@NotNull String path);

  public @Nullable VirtualFile refreshAndFindFileByPath(@NotNull String path) {
    return findFileByPath(path);
  }

  public boolean isReadOnly() {
    return false;
  }
}
