// Stand-in for the Docker plug-in (host, not rebuilt): a connection to a Docker engine through its socket and the docker CLI (the configured Docker executable; stubs/docker-standin/docker stands in for an engine). Each call that needs the engine checks that one answers.
package com.intellij.docker.remoteRunRuntime;

public class RemoteDockerRuntime {
  private final com.intellij.docker.DockerCloudConfiguration myConfiguration;
  private final com.intellij.openapi.project.Project myProject;
  protected RemoteDockerRuntime(com.intellij.docker.DockerCloudConfiguration configuration, com.intellij.openapi.project.Project project) { myConfiguration = configuration; myProject = project; }
  public static RemoteDockerRuntime create(com.intellij.docker.DockerCloudConfiguration configuration, com.intellij.openapi.project.Project project) { return new RemoteDockerRuntime(configuration, project); }
  public com.intellij.docker.DockerCloudConfiguration getConfiguration() { return myConfiguration; }
  public com.intellij.openapi.project.Project getProject() { return myProject; }
  /** The docker CLI command line that talks to this engine. */
  public com.intellij.execution.configurations.GeneralCommandLine cli(String... args) {
    com.intellij.execution.configurations.GeneralCommandLine cmd = new com.intellij.execution.configurations.GeneralCommandLine(myConfiguration.getDockerCliPath());
    if (myConfiguration.getApiUrl() != null) cmd.addParameters("-H", myConfiguration.getApiUrl());
    cmd.addParameters(args);
    return cmd;
  }
  /** Connects to the engine's socket, else asks the engine through the docker CLI (docker version); throws when nothing answers. */
  public void checkEngine() throws com.intellij.remoteServer.util.ServerRuntimeException {
    String url = myConfiguration.getApiUrl();
    try {
      if (url.startsWith("unix://")) {
        try (var ch = java.nio.channels.SocketChannel.open(java.net.StandardProtocolFamily.UNIX)) { ch.connect(java.net.UnixDomainSocketAddress.of(url.substring("unix://".length()))); }
      }
      else {
        java.net.URI uri = java.net.URI.create(url);
        try (var s = new java.net.Socket()) { s.connect(new java.net.InetSocketAddress(uri.getHost(), uri.getPort()), 2000); }
      }
    }
    catch (Exception e) {
      try {
        if (new com.intellij.execution.process.CapturingProcessHandler(cli("version")).runProcess().getExitCode() == 0) return;
      }
      catch (com.intellij.execution.ExecutionException ignored) {
        // no docker CLI either
      }
      throw new com.intellij.remoteServer.util.ServerRuntimeException("Cannot connect to the Docker engine at " + url + ": no engine answers (" + e.getMessage() + ")");
    }
  }
  /** The engine's agent (requests of the Docker API). */
  public com.intellij.docker.agent.DockerAgent getAgent() { return new com.intellij.docker.agent.DockerAgent(this); }
  public java.util.List<com.intellij.docker.agent.DockerAgentImage> getImages() throws com.intellij.remoteServer.util.ServerRuntimeException { checkEngine(); return java.util.List.of(); }
  public java.util.List<com.intellij.docker.agent.DockerAgentContainer> getContainers() throws com.intellij.remoteServer.util.ServerRuntimeException { checkEngine(); return java.util.List.of(); }
  public com.intellij.docker.agent.DockerAgentImage findImageByName(String name) throws com.intellij.remoteServer.util.ServerRuntimeException { checkEngine(); return null; }
}
