// Stand-in for the remote SDK plug-in (host, not rebuilt): a run target on an SSH host.
package com.jetbrains.plugins.remotesdk.target.ssh.target;

public abstract class SshTargetEnvironmentConfigurationBase extends com.intellij.execution.target.TargetEnvironmentConfiguration {
  protected SshTargetEnvironmentConfigurationBase(String typeId) { super(typeId); }
  /** The SSH configuration this target uses. */
  public abstract com.intellij.ssh.config.unified.SshConfig findSshConfig(com.intellij.openapi.project.Project project);
  public com.intellij.remote.RemoteCredentials findRemoteCredentials(com.intellij.openapi.project.Project project) {
    var config = findSshConfig(project);
    return config == null ? null : config.copyToCredentials();
  }
  @Override public com.intellij.execution.target.TargetEnvironmentRequest createEnvironmentRequest(com.intellij.openapi.project.Project project) { return new SshRemoteEnvironmentRequest(this); }
}
