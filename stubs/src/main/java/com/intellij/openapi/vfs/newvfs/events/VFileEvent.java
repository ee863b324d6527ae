// Stand-in for the host IDE's API (not rebuilt): one file-system change (the file it touches).
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public class VFileEvent {
  private final VirtualFile file;
  public VFileEvent(VirtualFile file) { this.file = file; }
  public VirtualFile getFile() { return file; }
}
