// Stand-in for the remote SDK plug-in (host, not rebuilt): checks that an SSH host can be reached.
package com.jetbrains.plugins.remotesdk;

public final class RemoteSdkSessionUtil {
  private RemoteSdkSessionUtil() { }
  public static void checkConnection(com.intellij.ssh.ConnectionBuilder connectionBuilder, com.intellij.openapi.project.Project project) throws com.intellij.remote.RemoteSdkException {
    try { connectionBuilder.connect().close(); }
    catch (com.intellij.ssh.SshException e) { throw new com.intellij.remote.RemoteSdkException("Can't connect to " + connectionBuilder.getUserHostPort() + ": " + e.getMessage(), e); }
  }
}
