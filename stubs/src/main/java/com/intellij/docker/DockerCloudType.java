// Stand-in for the Docker plug-in (host, not rebuilt): the Docker server kind.
package com.intellij.docker;

public final class DockerCloudType extends com.intellij.remoteServer.ServerType<DockerCloudConfiguration> {
  private static final DockerCloudType INSTANCE = new DockerCloudType();
  private DockerCloudType() { super("docker"); }
  public static DockerCloudType getInstance() { return INSTANCE; }
  @Override public DockerCloudConfiguration createDefaultConfiguration() { return new DockerCloudConfiguration(); }
}
