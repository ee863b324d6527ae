/*
 * Represents a file of the debugged program that has no local copy as an in-memory file with empty
 * text, named by the last segment of its remote path. It keeps the remote path and the path mapper
 * it was created with, and it refuses writes.
 */
package com.jetbrains.python.debugger.remote.vfs;

import com.intellij.testFramework.LightVirtualFile;
import com.jetbrains.python.remote.PyRemotePathMapper;

/**
 * Stands for a file of the debugged program that has no local copy: it carries the remote path and the mapper that a found
 * local file is added to.
 */
public class PyRemoteDebugVirtualFile extends LightVirtualFile {
  private final String myRemotePath;
  private final PyRemotePathMapper myPathMapper;

  public PyRemoteDebugVirtualFile(String remotePath, PyRemotePathMapper pathMapper) {
    super(com.intellij.util.PathUtil.getFileName(remotePath), PyRemoteDebugFileType.INSTANCE, "");
    myRemotePath = remotePath;
    myPathMapper = pathMapper;
  }

  public String getRemotePath() { return myRemotePath; }
  public PyRemotePathMapper getPathMapper() { return myPathMapper; }
  /**
   * getPath returns the remote path itself, not a path on this machine.
   */
  @Override public String getPath() { return myRemotePath; }
  @Override public boolean isWritable() { return false; }
}
