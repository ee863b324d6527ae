// Stand-in for the Docker plug-in (host, not rebuilt): the Docker run-target kind.
package com.intellij.docker.remote.run.target.configuration;

public final class DockerTargetType extends com.intellij.execution.target.TargetEnvironmentType<DockerTargetEnvironmentConfiguration> {
  public DockerTargetType() { super("docker"); }
  @Override public DockerTargetEnvironmentConfiguration createDefaultConfig() { return new DockerTargetEnvironmentConfiguration(); }
}
