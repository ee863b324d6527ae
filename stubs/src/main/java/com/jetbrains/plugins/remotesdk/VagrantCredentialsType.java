// Stand-in for the remote SDK plug-in (host, not rebuilt): the Vagrant credentials kind (no Vagrant here).
package com.jetbrains.plugins.remotesdk;

public final class VagrantCredentialsType extends com.intellij.remote.CredentialsType<Object> {
  private static final VagrantCredentialsType INSTANCE = new VagrantCredentialsType();
  private VagrantCredentialsType() { super("Vagrant", "vagrant://"); }
  public static VagrantCredentialsType getInstance() { return INSTANCE; }
  @Override public Object createCredentials() { return new Object(); }
}
