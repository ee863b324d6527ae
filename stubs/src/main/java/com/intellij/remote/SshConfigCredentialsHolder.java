// Stand-in for the host IDE's remote SDK API (not rebuilt): credentials that name an SSH configuration.
package com.intellij.remote;

public class SshConfigCredentialsHolder {
  private String mySshId;
  public SshConfigCredentialsHolder() { }
  public SshConfigCredentialsHolder(String sshId) { mySshId = sshId; }
  public String getSshId() { return mySshId; }
  public void setSshId(String sshId) { mySshId = sshId; }
}
