// Stand-in for the Python plug-in (host, not rebuilt): one source root of a remote interpreter, with its size.
package com.jetbrains.python.remote;

public class PyRemoteSourceItem {
  private final String myPath, myRootPath;
  private final long mySize;
  public PyRemoteSourceItem(String path, String rootPath, long size) { myPath = path; myRootPath = rootPath; mySize = size; }
  public String getPath() { return myPath; }
  public String getRootPath() { return myRootPath; }
  public long getSize() { return mySize; }
  private String myLocalPrefix = "";
  public String getLocalPrefix() { return myLocalPrefix; }
  public void setLocalPrefix(String prefix) { myLocalPrefix = prefix == null ? "" : prefix; }
  /** A folder name for the item's root (its last name and a hash of the whole path), e.g. "site-packages_1a2b3c". */
  public String generateRootFolderName() {
    String root = myRootPath.endsWith("/") && myRootPath.length() > 1 ? myRootPath.substring(0, myRootPath.length() - 1) : myRootPath;
    return root.substring(root.lastIndexOf('/') + 1) + "_" + Integer.toHexString(root.hashCode());
  }
  /** The path relative to the root, under the local prefix. */
  public String getLocalRelativePath() {
    String rel = myPath.startsWith(myRootPath) ? myPath.substring(myRootPath.length()) : myPath;
    while (rel.startsWith("/")) rel = rel.substring(1);
    return myLocalPrefix.isEmpty() ? rel : myLocalPrefix + "/" + rel;
  }
  /** The path inside an archive of the sources: the local relative path. */
  public String getArcPath() { return getLocalRelativePath(); }
  public java.io.File getLocalFile(String localFolder) { return new java.io.File(localFolder, getLocalRelativePath()); }
  /** The module's name: the file name without its extension. */
  public String getModule() {
    String name = myPath.substring(myPath.lastIndexOf('/') + 1);
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }
  /** Whether the local copy is missing or has another size. */
  public boolean shouldCopy(String localFolder) {
    java.io.File f = getLocalFile(localFolder);
    return !f.exists() || (mySize > 0 && f.length() != mySize);
  }
  /** Maps the local folder of the item's root to the root, unless some mapping has that root already. */
  public void addRootMappingTo(com.intellij.util.PathMappingSettings settings, String localRoot) {
    String local = myLocalPrefix.isEmpty() ? localRoot : localRoot + "/" + myLocalPrefix;
    for (var m : settings.getPathMappings()) if (myRootPath.equals(m.getRemoteRoot())) return;
    settings.addMapping(local, myRootPath);
  }
}
