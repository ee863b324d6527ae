// Stand-in for the Docker plug-in (host, not rebuilt): Docker server look-ups and path conversions.
package com.intellij.docker.utils;

public final class DockerUtils {
  private DockerUtils() { }
  public static com.intellij.docker.DockerCloudConfiguration getDockerCloudConfiguration(String accountName) {
    var server = com.intellij.remoteServer.configuration.RemoteServersManager.getInstance().findByName(accountName, com.intellij.docker.DockerCloudType.getInstance());
    if (server == null) throw new IllegalStateException("Cannot find Docker server '" + accountName + "'");
    return server.getConfiguration();
  }
  /** A local engine sees local paths as they are. */
  public static String convertDockerMachinePathToLocalPath(com.intellij.docker.DockerCloudConfiguration configuration, String path) { return path; }
}
