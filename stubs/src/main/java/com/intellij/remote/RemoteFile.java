// Stand-in for the host IDE's remote SDK API (not rebuilt): a path on a remote machine (Unix or Windows form).
package com.intellij.remote;

public final class RemoteFile {
  private final String myPath;
  private RemoteFile(String path) { myPath = path; }
  public static RemoteFile createRemoteFile(String path) { return new RemoteFile(path); }
  public static RemoteFile createRemoteFile(String parent, String child) {
    if (parent == null) return new RemoteFile(child);
    boolean win = isWindowsPath(parent);
    String sep = win ? "\\" : "/";
    String c = win ? child.replace('/', '\\') : child;
    return new RemoteFile(parent.endsWith(sep) ? parent + c : parent + sep + c);
  }
  /**
   * This stub ignores isWin and picks the separator from the form of parent, while IntelliJ joins
   * with the separator that isWin names.
   */
  public static RemoteFile createRemoteFile(String parent, String child, boolean isWin) { return createRemoteFile(parent, child); }
  public static boolean isWindowsPath(String path) { return path.length() > 1 && path.charAt(1) == ':' || path.startsWith("\\\\"); }
  public String getPath() { return myPath; }
  public String getName() { int i = Math.max(myPath.lastIndexOf('/'), myPath.lastIndexOf('\\')); return myPath.substring(i + 1); }
  @Override public String toString() { return myPath; }
}
