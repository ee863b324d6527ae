// Stand-in for the deployment plug-in (host, not rebuilt): a local folder and where it is deployed on the server.
package com.jetbrains.plugins.webDeployment.config;

public class DeploymentPathMapping {
  private String myLocalPath = "", myDeployPath = "";
  public DeploymentPathMapping() { }
  public DeploymentPathMapping(String localPath, String deployPath) { myLocalPath = localPath; myDeployPath = deployPath; }
  public String getLocalPath() { return myLocalPath; }
  public void setLocalPath(String p) { myLocalPath = p; }
  public String getDeployPath() { return myDeployPath; }
  public void setDeployPath(String p) { myDeployPath = p; }
}
