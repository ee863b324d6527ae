// Stand-in for the Docker plug-in (host, not rebuilt): the address a Docker engine is reached at.
package com.intellij.docker.utils;

public final class DockerNetworkUtil {
  private DockerNetworkUtil() { }
  /** The host of a tcp:// engine; null for a local socket. */
  public static String getDockerEngineAddress(com.intellij.docker.DockerCloudConfiguration configuration) {
    String url = configuration.getApiUrl();
    if (url == null || !url.startsWith("tcp://")) return null;
    return java.net.URI.create(url).getHost();
  }
}
