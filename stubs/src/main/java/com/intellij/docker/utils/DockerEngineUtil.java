// Stand-in for the Docker plug-in (host, not rebuilt): how a Docker engine is reached.
package com.intellij.docker.utils;

public final class DockerEngineUtil {
  private DockerEngineUtil() { }
  public static boolean isUnixSocket(com.intellij.docker.DockerCloudConfiguration configuration) {
    String url = configuration.getApiUrl();
    if (url == null || url.isEmpty()) throw new IllegalStateException("The Docker server has no API URL");
    return url.startsWith("unix://") || url.startsWith("npipe://");
  }
}
