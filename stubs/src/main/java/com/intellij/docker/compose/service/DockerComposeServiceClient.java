// Stand-in for the Docker plug-in (host, not rebuilt): makes the docker compose commands of a service on an engine.
package com.intellij.docker.compose.service;

public final class DockerComposeServiceClient {
  private final com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime myRuntime;
  private DockerComposeServiceClient(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) { myRuntime = runtime; }
  public static DockerComposeServiceClient getInstance(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) { return new DockerComposeServiceClient(runtime); }
  public com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime getRuntime() { return myRuntime; }
  public com.intellij.docker.compose.service.commands.ComposeServiceRunCmd runServiceCmd() { return new com.intellij.docker.compose.service.commands.ComposeServiceRunCmd(myRuntime); }
}
