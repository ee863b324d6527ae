// Stand-in for the host IDE's API (not rebuilt): the PSI view of a file.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface FileViewProvider {
  PsiManager getManager();

  VirtualFile getVirtualFile();

  boolean isEventSystemEnabled();
}
