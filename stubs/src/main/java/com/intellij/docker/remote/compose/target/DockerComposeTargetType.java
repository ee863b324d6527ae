// Stand-in for the Docker plug-in (host, not rebuilt): the Docker Compose run-target kind.
package com.intellij.docker.remote.compose.target;

public final class DockerComposeTargetType extends com.intellij.execution.target.TargetEnvironmentType<DockerComposeTargetEnvironmentConfiguration> {
  public DockerComposeTargetType() { super("docker-compose"); }
  @Override public DockerComposeTargetEnvironmentConfiguration createDefaultConfig() { return new DockerComposeTargetEnvironmentConfiguration(); }
}
