// Stand-in for the remote SDK plug-in (host, not rebuilt): a run-target request for an SSH host.
package com.jetbrains.plugins.remotesdk.target.ssh.target;

public class SshRemoteEnvironmentRequest extends com.intellij.execution.target.TargetEnvironmentRequest {
  private final SshTargetEnvironmentConfigurationBase myConfiguration;
  private boolean myForcedPtyAllocation, myRunAsSudoViaRoot;
  public SshRemoteEnvironmentRequest(SshTargetEnvironmentConfigurationBase configuration) { myConfiguration = configuration; }
  @Override public SshTargetEnvironmentConfigurationBase getConfiguration() { return myConfiguration; }
  @Override public com.intellij.execution.target.TargetPlatform getTargetPlatform() { return com.intellij.execution.target.TargetPlatform.LINUX; }
  public boolean getForcedPtyAllocation() { return myForcedPtyAllocation; }
  public void setForcedPtyAllocation(boolean b) { myForcedPtyAllocation = b; }
  public boolean getRunAsSudoViaRoot() { return myRunAsSudoViaRoot; }
  public void setRunAsSudoViaRoot(boolean b) { myRunAsSudoViaRoot = b; }
}
