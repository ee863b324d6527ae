// Stand-in for the host IDE's API (not rebuilt): which type a file has.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.vfs.VirtualFile;

public class FileTypeRegistry {
  private static final FileTypeRegistry INSTANCE = new FileTypeRegistry();

  public static FileTypeRegistry getInstance() { return INSTANCE; }

  public boolean isFileOfType(VirtualFile file, FileType type) { return file.getFileType() == type; }

  public FileType getFileTypeByFile(VirtualFile file) { return file.getFileType(); }
}
