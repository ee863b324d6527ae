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

  /** True when the host takes the credentials, false when it refuses them; a host that can't be reached is an exception (or false). */
  public boolean checkCanAuthenticate(boolean throwOnFailure) throws SshException {
    try { connect().close(); return true; }
    catch (SshException e) { if (throwOnFailure && !String.valueOf(e.getMessage()).contains("Permission denied")) throw e; return false; }
  }
  private int myConnectionTimeout;
  /**
   * Timeouts set here or passed to openSftpChannel are never read in this stub, unlike the
   * platform's builder, which applies them.
   */
  public ConnectionBuilder withConnectionTimeout(int seconds) { myConnectionTimeout = seconds; return this; }
  public com.intellij.ssh.channels.SftpChannel openSftpChannel(int timeoutSeconds) throws SshException { return openSftpChannel(); }
}
