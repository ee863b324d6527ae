// Stand-in for the host IDE's SSH API (not rebuilt): asks the user for the sudo password of an SSH host (nothing when headless).
package com.intellij.ssh;

public class DialogSshSudoPasswordStringProvider implements SshSudoPasswordProvider {
  private final com.intellij.remote.RemoteCredentials myCredentials;
  public DialogSshSudoPasswordStringProvider(com.intellij.remote.RemoteCredentials credentials) { myCredentials = credentials; }
  @Override public String getPassword() {
    return com.intellij.openapi.ui.Messages.showInputDialog(null, "sudo password for " + myCredentials.getHost() + ":", "Sudo Password", null, null, null);
  }
}
