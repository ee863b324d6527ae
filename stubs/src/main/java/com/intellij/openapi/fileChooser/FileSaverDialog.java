// Stand-in for the host IDE's API (not rebuilt): a save dialog.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFileWrapper;

public interface FileSaverDialog {
  VirtualFileWrapper save(String filename);
}
