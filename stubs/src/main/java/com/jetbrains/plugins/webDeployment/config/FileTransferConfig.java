// Stand-in for the deployment plug-in (host, not rebuilt): how files reach a deployment server (SFTP over an SSH configuration).
package com.jetbrains.plugins.webDeployment.config;

public class FileTransferConfig {
  public enum Origin { Default, ProjectSpecific }
  private com.intellij.ssh.config.unified.SshConfig mySshConfig;
  private String myRootFolder = "/";
  public com.intellij.ssh.config.unified.SshConfig getSshConfig() { return mySshConfig; }
  public void setSshConfig(com.intellij.ssh.config.unified.SshConfig c) { mySshConfig = c; }
  public String getHost() { return mySshConfig == null ? null : mySshConfig.getHost(); }
  /** How files reach the server: SFTP, or a folder on this machine (local or mounted). */
  public enum AccessType { SFTP, LOCAL_OR_MOUNTED_FOLDER }
  private AccessType myAccessType = AccessType.SFTP;
  public AccessType getAccessType() { return myAccessType; }
  public void setAccessType(AccessType t) { myAccessType = t; }
  public String getRootFolder() { return myRootFolder; }
  public void setRootFolder(String f) { myRootFolder = f; }
}
