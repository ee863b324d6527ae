// Stand-in for the Docker plug-in (host, not rebuilt): an image the engine holds.
package com.intellij.docker.agent;

public interface DockerAgentImage {
  String getImageId();
  String[] getImageRepoTags();
  /** The user the image's containers run as (empty: root). */
  default String getUser() { return ""; }
}
