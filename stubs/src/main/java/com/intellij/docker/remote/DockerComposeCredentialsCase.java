// Stand-in for the Docker plug-in (host, not rebuilt): the Docker Compose branch of a switch over credential kinds.
package com.intellij.docker.remote;

public abstract class DockerComposeCredentialsCase implements com.intellij.remote.ext.CredentialsCase<DockerComposeCredentialsHolder> {
  @Override public com.intellij.remote.CredentialsType<DockerComposeCredentialsHolder> getType() { return DockerComposeCredentialsType.getInstance(); }
}
