// Stand-in for the host IDE's remote SDK API (not rebuilt): credentials that name a deployment server.
package com.intellij.remote;

public class WebDeploymentCredentialsHolder {
  private String myWebServerConfigId, myWebServerConfigName;
  private RemoteCredentials myRemoteCredentials;
  public WebDeploymentCredentialsHolder() { }
  public WebDeploymentCredentialsHolder(String webServerConfigId, String webServerConfigName, RemoteCredentials remoteCredentials) {
    myWebServerConfigId = webServerConfigId; myWebServerConfigName = webServerConfigName; myRemoteCredentials = remoteCredentials;
  }
  public String getCredentialsId() { return "sftp://" + myWebServerConfigId + "@" + myWebServerConfigName; }
  public String getWebServerConfigId() { return myWebServerConfigId; }
  public void setWebServerConfigId(String id) { myWebServerConfigId = id; }
  public String getWebServerConfigName() { return myWebServerConfigName; }
  public void setWebServerConfigName(String name) { myWebServerConfigName = name; }
  public RemoteCredentials getSshCredentials() { return myRemoteCredentials; }
  public void setSshCredentials(RemoteCredentials c) { myRemoteCredentials = c; }
}
