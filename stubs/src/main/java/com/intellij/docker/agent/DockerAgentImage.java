// Stand-in for the Docker plug-in (host, not rebuilt): an image the engine holds.
package com.intellij.docker.agent;

public interface DockerAgentImage {
  String getImageId();
  String[] getImageRepoTags();
}
