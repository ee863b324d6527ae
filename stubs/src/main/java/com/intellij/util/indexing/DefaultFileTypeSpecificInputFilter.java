// Stand-in for the host IDE's API (not rebuilt): index input filters by file type.
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public class DefaultFileTypeSpecificInputFilter implements FileBasedIndex.InputFilter {
  private final FileType[] myFileTypes;
  public DefaultFileTypeSpecificInputFilter(FileType... fileTypes) { myFileTypes = fileTypes; }
  public FileType[] getFileTypes() { return myFileTypes; }
  @Override public boolean acceptInput(VirtualFile file) {
    for (FileType t : myFileTypes) if (t.getDefaultExtension().equals(file.getExtension())) return true;
    return false;
  }
}
