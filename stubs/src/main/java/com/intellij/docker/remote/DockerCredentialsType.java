// Stand-in for the Docker plug-in (host, not rebuilt): the Docker interpreter credentials kind.
package com.intellij.docker.remote;

public final class DockerCredentialsType extends com.intellij.remote.CredentialsType<DockerCredentialsHolder> {
  private static final DockerCredentialsType INSTANCE = new DockerCredentialsType();
  private DockerCredentialsType() { super("Docker", "docker://"); }
  public static DockerCredentialsType getInstance() { return INSTANCE; }
  @Override public DockerCredentialsHolder createCredentials() { return new DockerCredentialsHolder(); }
}
