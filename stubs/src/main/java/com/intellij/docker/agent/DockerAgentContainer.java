// Stand-in for the Docker plug-in (host, not rebuilt): a container the engine holds.
package com.intellij.docker.agent;

public interface DockerAgentContainer {
  String getContainerId();
  String getContainerName();
  java.util.Map<String, String> getContainerLabels();
  String getImageId();
}
