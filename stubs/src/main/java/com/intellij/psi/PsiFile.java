// Stand-in for the host IDE's API (not rebuilt): a file as the code model sees it (PSI files).
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];
  VirtualFile getVirtualFile();
  PsiDirectory getContainingDirectory();
  PsiDirectory getParent();
  long getModificationStamp();
  PsiFile getOriginalFile();
  FileType getFileType();
  default String getName() { VirtualFile f = getVirtualFile(); return f == null ? "" : f.getName(); }
  default com.intellij.openapi.editor.Document getFileDocument() {
    return com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getDocument(getOriginalFile().getVirtualFile());
  }
}
