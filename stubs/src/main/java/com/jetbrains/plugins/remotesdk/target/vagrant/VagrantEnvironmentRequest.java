// Stand-in for the remote SDK plug-in (host, not rebuilt): a run-target request for a Vagrant box (no Vagrant here).
package com.jetbrains.plugins.remotesdk.target.vagrant;

public class VagrantEnvironmentRequest extends com.intellij.execution.target.TargetEnvironmentRequest {
  private boolean myForcedPtyAllocation;
  public boolean getForcedPtyAllocation() { return myForcedPtyAllocation; }
  public void setForcedPtyAllocation(boolean b) { myForcedPtyAllocation = b; }
}
