// Stand-in for the host IDE's SSH API (not rebuilt): a file on an SSH host (read, list, remove through remote commands).
package com.intellij.ssh;

public final class RemoteFileObject {
  private final SshSession mySession;
  private final String myPath;
  public RemoteFileObject(SshSession session, String path) { mySession = session; myPath = path; }
  public String path() { return myPath; }
  public java.io.InputStream inputStream() throws java.io.IOException {
    try { return new java.io.ByteArrayInputStream(mySession.exec("cat " + ProcessBuilder.quote(myPath)).getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
    catch (SshException e) { throw new java.io.IOException(e.getMessage(), e); }
  }
  /** Removes a file or an empty folder; false when it can't. */
  public boolean rm() {
    try { mySession.exec("rm -f " + ProcessBuilder.quote(myPath) + " 2>/dev/null || rmdir " + ProcessBuilder.quote(myPath)); return true; }
    catch (SshException e) { return false; }
  }
  public java.util.List<RemoteFileObject> list() {
    String out = mySession.exec("ls -1A " + ProcessBuilder.quote(myPath));
    return out.lines().filter(l -> !l.isEmpty()).map(l -> new RemoteFileObject(mySession, myPath + "/" + l)).toList();
  }
  public boolean exists() {
    try { mySession.exec("test -e " + ProcessBuilder.quote(myPath)); return true; }
    catch (SshException e) { return false; }
  }
}
