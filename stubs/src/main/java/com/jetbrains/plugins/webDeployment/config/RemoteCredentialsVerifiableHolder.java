// Stand-in for the deployment plug-in (host, not rebuilt): SSH credentials with a name, as a deployment server keeps them.
package com.jetbrains.plugins.webDeployment.config;

public class RemoteCredentialsVerifiableHolder extends com.intellij.remote.RemoteCredentialsHolder {
  private String myName;
  public String getName() { return myName; }
  public void setName(String name) { myName = name; }
}
