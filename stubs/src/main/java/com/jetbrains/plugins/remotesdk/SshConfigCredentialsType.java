// Stand-in for the remote SDK plug-in (host, not rebuilt): the kind of credentials that name an SSH configuration.
package com.jetbrains.plugins.remotesdk;

public final class SshConfigCredentialsType extends com.intellij.remote.CredentialsType<com.intellij.remote.SshConfigCredentialsHolder> {
  private static final SshConfigCredentialsType INSTANCE = new SshConfigCredentialsType();
  private SshConfigCredentialsType() { super("SSH Configuration", "sshConfig://"); }
  public static SshConfigCredentialsType getInstance() { return INSTANCE; }
  @Override public com.intellij.remote.SshConfigCredentialsHolder createCredentials() { return new com.intellij.remote.SshConfigCredentialsHolder(); }
}
