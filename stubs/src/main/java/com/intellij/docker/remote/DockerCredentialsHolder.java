// Stand-in for the Docker plug-in (host, not rebuilt): credentials of a Docker interpreter (server account, image, container).
package com.intellij.docker.remote;

public class DockerCredentialsHolder {
  private String myAccountName, myImageName, myContainerName, myRemoteProjectPath;
  public DockerCredentialsHolder() { }
  public DockerCredentialsHolder(String accountName, String imageName, String containerName) { myAccountName = accountName; myImageName = imageName; myContainerName = containerName; }
  public String getAccountName() { return myAccountName; }
  public void setAccountName(String s) { myAccountName = s; }
  public String getImageName() { return myImageName; }
  public void setImageName(String s) { myImageName = s; }
  public String getContainerName() { return myContainerName; }
  public void setContainerName(String s) { myContainerName = s; }
  public String getRemoteProjectPath() { return myRemoteProjectPath; }
  public void setRemoteProjectPath(String s) { myRemoteProjectPath = s; }
  @Override public boolean equals(Object o) { return o instanceof DockerCredentialsHolder h && java.util.Objects.equals(myAccountName, h.myAccountName) && java.util.Objects.equals(myImageName, h.myImageName) && java.util.Objects.equals(myContainerName, h.myContainerName); }
  @Override public int hashCode() { return java.util.Objects.hash(myAccountName, myImageName, myContainerName); }
}
