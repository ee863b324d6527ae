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
  /** The view of the file's text this tree belongs to (a one-language view of its own, for files made without one). */
  default FileViewProvider getViewProvider() {
    PsiFile self = this;
    return new FileViewProvider() {
      @Override public PsiManager getManager() { return self.getManager(); }
      @Override public com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return self.getVirtualFile(); }
      @Override public CharSequence getContents() { return self.getText(); }
      @Override public com.intellij.lang.Language getBaseLanguage() { return self.getLanguage(); }
      @Override public PsiFile getPsi(com.intellij.lang.Language target) { return target == self.getLanguage() ? self : null; }
      @Override public java.util.List<PsiFile> getAllFiles() { return java.util.List.of(self); }
    };
  }
}
