// Stand-in for the host IDE's SSH API (not rebuilt): opens SSH sessions for some credentials.
package com.intellij.ssh;

public class ConnectionBuilder {
  private final com.intellij.remote.RemoteCredentials myCredentials;
  public ConnectionBuilder(com.intellij.remote.RemoteCredentials credentials) { myCredentials = credentials; }
  /** Connects: runs "true" on the host, so a failure to reach or authenticate is reported here. */
  public SshSession connect() throws SshException {
    SshSession session = new SshSession(myCredentials);
    session.exec("true");
    return session;
  }
  public boolean checkCanAuthenticate(boolean throwOnFailure) throws SshException {
    try { connect().close(); return true; }
    catch (SshException e) { if (throwOnFailure) throw e; return false; }
  }
}
