// Stand-in for the host IDE's API (not rebuilt): a file that may not exist yet (a save target).
package com.intellij.openapi.vfs;

import java.io.File;

public class VirtualFileWrapper {
  private final File myFile;

  public VirtualFileWrapper(File file) { myFile = file; }

  public File getFile() { return myFile; }

  /** The file in the file system, created empty first when asked. */
  public VirtualFile getVirtualFile(boolean createIfNotExist) {
    try {
      if (createIfNotExist && !myFile.exists()) { myFile.getAbsoluteFile().getParentFile().mkdirs(); myFile.createNewFile(); }
    }
    catch (java.io.IOException e) {
      return null;
    }
    return LocalFileSystem.getInstance().refreshAndFindFileByIoFile(myFile);
  }
}
