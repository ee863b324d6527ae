// Stand-in for the remote SDK plug-in (host, not rebuilt): how helpers and sources move between this machine and a remote SDK's host.
package com.jetbrains.plugins.remotesdk;

public class HelpersTransferConfig {
  private final com.intellij.remote.RemoteCredentials myCredentials;
  private final com.intellij.remote.RemoteSdkProperties mySdkProperties;
  public HelpersTransferConfig(com.intellij.remote.RemoteCredentials credentials, com.intellij.remote.RemoteSdkProperties sdkProperties) { myCredentials = credentials; mySdkProperties = sdkProperties; }
  public com.intellij.remote.RemoteCredentials getCredentials() { return myCredentials; }
  public com.intellij.remote.RemoteSdkProperties getSdkProperties() { return mySdkProperties; }
  /** Fills the deployable with the host's credentials (SFTP from the file system root). */
  public void createFileTransferConfig(CredentialsDeployable deployable) {
    deployable.setCredentials(myCredentials);
    deployable.setName(String.valueOf(myCredentials));
    deployable.getFileTransferConfig().setRootFolder("/");
  }
  public void setHelpersVersionChecked(boolean checked) { mySdkProperties.setHelpersVersionChecked(checked); }
}
