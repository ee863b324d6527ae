// Stand-in for the remote SDK plug-in (host, not rebuilt): a deployable made from SSH credentials (SFTP to that host).
package com.jetbrains.plugins.remotesdk;

public class CredentialsDeployable extends com.jetbrains.plugins.webDeployment.config.Deployable {
  private com.intellij.remote.RemoteCredentials myCredentials;
  public CredentialsDeployable() { }
  public CredentialsDeployable(com.intellij.remote.RemoteCredentialsHolder credentials) { setCredentials(credentials); }
  public com.intellij.remote.RemoteCredentials getCredentials() { return myCredentials; }
  public void setCredentials(com.intellij.remote.RemoteCredentials credentials) {
    myCredentials = credentials;
    if (credentials instanceof com.intellij.remote.MutableRemoteCredentials c) {
      var ssh = new com.intellij.ssh.config.unified.SshConfig(true);
      ssh.setHost(c.getHost()); ssh.setPort(c.getPort()); ssh.setUsername(c.getUserName()); ssh.setAuthType(c.getAuthType()); ssh.setKeyPath(c.getPrivateKeyFile());
      getFileTransferConfig().setSshConfig(ssh);
    }
  }
}
