// Stand-in for the Docker plug-in (host, not rebuilt): a host path mounted in a container.
package com.intellij.docker.agent.settings;

public interface DockerVolumeBinding {
  String getContainerPath();
  String getHostPath();
  boolean isReadOnly();
  /** The value of docker run's -v option. */
  default String toCliOption() { return getHostPath() + ":" + getContainerPath() + (isReadOnly() ? ":ro" : ""); }
}
