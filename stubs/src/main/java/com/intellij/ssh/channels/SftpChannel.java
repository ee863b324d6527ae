// Stand-in for the host IDE's SSH API (not rebuilt): file access on an SSH host.
package com.intellij.ssh.channels;

public final class SftpChannel implements AutoCloseable {
  private final com.intellij.ssh.SshSession mySession;
  public SftpChannel(com.intellij.ssh.SshSession session) { mySession = session; }
  public com.intellij.ssh.RemoteFileObject file(String path) { return new com.intellij.ssh.RemoteFileObject(mySession, path); }
  @Override public void close() { mySession.close(); }
}
