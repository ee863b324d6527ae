// Stand-in for the remote SDK plug-in (host, not rebuilt): credentials of a named SSH configuration.
package com.jetbrains.plugins.remotesdk;

public final class RemoteCredentialsProducer {
  private RemoteCredentialsProducer() { }
  /** The credentials of the SSH configuration of that name, or null when there is none. */
  public static com.intellij.remote.RemoteCredentials getCredentialsBySshConfigName(com.intellij.openapi.project.Project project, String name) {
    var config = com.intellij.ssh.config.unified.SshConfigManager.getInstance(project).findConfigByName(name);
    return config == null ? null : config.copyToCredentials();
  }
}
