// Stand-in for the host IDE's API (not rebuilt): the content of a file being indexed.
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

public interface FileContent extends UserDataHolder {
  VirtualFile getFile();
  String getFileName();
  FileType getFileType();
  Project getProject();
  byte[] getContent();
  CharSequence getContentAsText();
  PsiFile getPsiFile();
}
