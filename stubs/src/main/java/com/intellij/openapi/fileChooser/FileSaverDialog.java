// Stand-in for the host IDE's API (not rebuilt): a save dialog.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFileWrapper;

public interface FileSaverDialog {
  VirtualFileWrapper save(String filename);

  /** Saves beside a folder: headless, the file named by -Dstandin.saveFile answers the dialog (none: cancelled). */
  default VirtualFileWrapper save(com.intellij.openapi.vfs.VirtualFile baseDir, String filename) {
    String answer = System.getProperty("standin.saveFile");
    if (java.awt.GraphicsEnvironment.isHeadless()) return answer == null ? null : new VirtualFileWrapper(new java.io.File(answer));
    return save(baseDir == null ? filename : baseDir.getPath() + "/" + filename);
  }
}
