// Stand-in for the remote SDK plug-in (host, not rebuilt): SSH session keys of credentials.
package com.jetbrains.plugins.remotesdk.transport;

public final class SshConnectionServiceUtil {
  private SshConnectionServiceUtil() { }
  public static com.intellij.ssh.SshSessionKey remoteCredentialsToSessionKey(com.intellij.remote.RemoteCredentials credentials) {
    if (credentials instanceof com.intellij.remote.MutableRemoteCredentials c) return new com.intellij.ssh.SshSessionKey(c.getUserName(), c.getHost(), c.getPort());
    return new com.intellij.ssh.SshSessionKey(null, credentials.getHost(), 22);
  }
}
