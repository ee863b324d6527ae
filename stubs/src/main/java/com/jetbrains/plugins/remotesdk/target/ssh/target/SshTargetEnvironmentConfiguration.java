// Stand-in for the remote SDK plug-in (host, not rebuilt): a run target on the host of an SSH configuration.
package com.jetbrains.plugins.remotesdk.target.ssh.target;

public class SshTargetEnvironmentConfiguration extends SshTargetEnvironmentConfigurationBase {
  private com.intellij.ssh.config.unified.SshConfig mySshConfig;
  public SshTargetEnvironmentConfiguration() { super("ssh/sftp"); }
  public void setSshConfig(com.intellij.ssh.config.unified.SshConfig config) { mySshConfig = config; }
  @Override public com.intellij.ssh.config.unified.SshConfig findSshConfig(com.intellij.openapi.project.Project project) { return mySshConfig; }
}
