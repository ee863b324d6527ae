// Stand-in for the remote SDK plug-in (host, not rebuilt): the kind of credentials that name a deployment server.
package com.jetbrains.plugins.remotesdk;

public final class WebDeploymentCredentialsType extends com.intellij.remote.CredentialsType<com.intellij.remote.WebDeploymentCredentialsHolder> {
  private static final WebDeploymentCredentialsType INSTANCE = new WebDeploymentCredentialsType();
  private WebDeploymentCredentialsType() { super("Deployment Configuration", "sftp://"); }
  public static WebDeploymentCredentialsType getInstance() { return INSTANCE; }
  @Override public com.intellij.remote.WebDeploymentCredentialsHolder createCredentials() { return new com.intellij.remote.WebDeploymentCredentialsHolder(); }
}
