// Stand-in for the remote SDK plug-in (host, not rebuilt): the plain SSH credentials kind.
package com.jetbrains.plugins.remotesdk;

public final class SshCredentialsType extends com.intellij.remote.CredentialsType<com.intellij.remote.RemoteCredentialsHolder> {
  private static final SshCredentialsType INSTANCE = new SshCredentialsType();
  private SshCredentialsType() { super("SSH Credentials", "ssh://"); }
  public static SshCredentialsType getInstance() { return INSTANCE; }
  @Override public com.intellij.remote.RemoteCredentialsHolder createCredentials() { return new com.intellij.remote.RemoteCredentialsHolder(); }
}
