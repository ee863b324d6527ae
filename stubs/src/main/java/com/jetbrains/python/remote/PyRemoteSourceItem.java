// Stand-in for the Python plug-in (host, not rebuilt): one source root of a remote interpreter, with its size.
package com.jetbrains.python.remote;

public class PyRemoteSourceItem {
  private final String myPath, myRootPath;
  private final long mySize;
  public PyRemoteSourceItem(String path, String rootPath, long size) { myPath = path; myRootPath = rootPath; mySize = size; }
  public String getPath() { return myPath; }
  public String getRootPath() { return myRootPath; }
  public long getSize() { return mySize; }
}
