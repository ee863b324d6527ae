// Stand-in for the Docker plug-in (host, not rebuilt): the Docker Compose interpreter credentials kind.
package com.intellij.docker.remote;

public final class DockerComposeCredentialsType extends com.intellij.remote.CredentialsType<DockerComposeCredentialsHolder> {
  private static final DockerComposeCredentialsType INSTANCE = new DockerComposeCredentialsType();
  private DockerComposeCredentialsType() { super("Docker Compose", "docker-compose://"); }
  public static DockerComposeCredentialsType getInstance() { return INSTANCE; }
  @Override public DockerComposeCredentialsHolder createCredentials() { return new DockerComposeCredentialsHolder(); }
}
