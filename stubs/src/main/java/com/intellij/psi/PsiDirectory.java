// Stand-in for the host IDE's API (not rebuilt): PSI directories.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiDirectory extends PsiFileSystemItem {
  PsiDirectory[] EMPTY_ARRAY = new PsiDirectory[0];
  VirtualFile getVirtualFile();
  PsiDirectory getParentDirectory();
  PsiDirectory[] getSubdirectories();
  PsiFile[] getFiles();
  PsiFile findFile(String name);
  PsiDirectory findSubdirectory(String name);
}
