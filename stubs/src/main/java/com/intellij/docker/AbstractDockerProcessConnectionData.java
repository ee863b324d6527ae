// Stand-in for the Docker plug-in (host, not rebuilt): a Docker interpreter's server account and interpreter path.
package com.intellij.docker;

public abstract class AbstractDockerProcessConnectionData implements com.intellij.remote.RemoteSdkPropertiesPaths {
  private final com.intellij.remote.RemoteSdkAdditionalData<?> myCommonCredentials;
  protected AbstractDockerProcessConnectionData(com.intellij.remote.RemoteSdkAdditionalData<?> commonCredentials) { myCommonCredentials = commonCredentials; }
  protected abstract String getDockerAccountName();
  public String getInterpreterPath() { return myCommonCredentials.getInterpreterPath(); }
  public String getHelpersPath() { return myCommonCredentials.getHelpersPath(); }
  public com.intellij.remote.RemoteSdkAdditionalData<?> getCommonCredentials() { return myCommonCredentials; }
  /** The configured Docker server of this interpreter's account. */
  public com.intellij.remoteServer.configuration.RemoteServer<DockerCloudConfiguration> getRemoteServer() throws com.intellij.remote.RemoteSdkException {
    var server = com.intellij.remoteServer.configuration.RemoteServersManager.getInstance().findByName(getDockerAccountName(), DockerCloudType.getInstance());
    if (server == null) throw new com.intellij.remote.RemoteSdkException("Cannot find Docker server '" + getDockerAccountName() + "'");
    return server;
  }
  public DockerCloudConfiguration getAccount() throws com.intellij.remote.RemoteSdkException { return getRemoteServer().getConfiguration(); }
}
