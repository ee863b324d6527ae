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
  public com.intellij.ssh.channels.SftpChannel openSftpChannel() throws SshException { return new com.intellij.ssh.channels.SftpChannel(connect()); }
  public com.intellij.remote.RemoteCredentials getCredentials() { return myCredentials; }
  public String getUserHostPort() {
    if (myCredentials instanceof com.intellij.remote.MutableRemoteCredentials c) return c.getUserName() + "@" + c.getHost() + ":" + c.getPort();
    return myCredentials.getHost();
  }

  public boolean checkCanAuthenticate(boolean throwOnFailure) throws SshException {
    try { connect().close(); return true; }
    catch (SshException e) { if (throwOnFailure) throw e; return false; }
  }
}
