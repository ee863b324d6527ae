// Stand-in for the host IDE's API (not rebuilt): PSI directories.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

/**
 * createFile writes the empty file straight to disk with java.nio and refreshes the folder before
 * looking it up, unlike the IDE, where createFile is an abstract method with no default.
 */
public interface PsiDirectory extends PsiFileSystemItem {
  PsiDirectory[] EMPTY_ARRAY = new PsiDirectory[0];
  VirtualFile getVirtualFile();
  PsiDirectory getParentDirectory();
  PsiDirectory[] getSubdirectories();
  PsiFile[] getFiles();
  PsiFile findFile(String name);
  PsiDirectory findSubdirectory(String name);
  /** Creates an empty file in the folder. */
  default PsiFile createFile(String name) throws com.intellij.util.IncorrectOperationException {
    try {
      java.nio.file.Files.createFile(getVirtualFile().toNioPath().resolve(name));
    }
    catch (java.io.IOException e) {
      throw new com.intellij.util.IncorrectOperationException(e.getMessage());
    }
    getVirtualFile().refresh(false, false);
    PsiFile file = findFile(name);
    if (file == null) throw new com.intellij.util.IncorrectOperationException("cannot create " + name);
    return file;
  }
  @Override PsiDirectory getParent();
}
