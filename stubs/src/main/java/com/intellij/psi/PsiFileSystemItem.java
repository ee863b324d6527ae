// Stand-in for the host IDE's API (not rebuilt): files and directories as PSI.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFileSystemItem extends PsiNamedElement, NavigatablePsiElement {
  VirtualFile getVirtualFile();
  boolean isDirectory();
  PsiFileSystemItem getParent();
}
