// Stand-in for the Docker plug-in (host, not rebuilt): a container made from a deployment config; starting it needs the engine (reports that none answers).
package com.intellij.docker.remoteRunRuntime;

public class RemoteDockerApplicationRuntime {
  private final RemoteDockerRuntime myRuntime;
  private final com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl myConfig;
  private String myContainerId = "";
  protected RemoteDockerApplicationRuntime(RemoteDockerRuntime runtime, com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl config) { myRuntime = runtime; myConfig = config; }
  public static RemoteDockerApplicationRuntime create(RemoteDockerRuntime runtime, com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl config) { return new RemoteDockerApplicationRuntime(runtime, config); }
  public static RemoteDockerApplicationRuntime createWithPullImage(RemoteDockerRuntime runtime, com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl config) { return new RemoteDockerApplicationRuntime(runtime, config); }
  public String getContainerId() { return myContainerId; }
  /** docker run of the container. */
  public com.intellij.execution.configurations.GeneralCommandLine getRunCommandLine() { return myRuntime.cli(myConfig.toRunArguments().toArray(String[]::new)); }
  public com.intellij.execution.process.ProcessOutput startAndGetOutput() throws com.intellij.remoteServer.util.ServerRuntimeException {
    myRuntime.checkEngine();
    return new com.intellij.execution.process.ProcessOutput();
  }
}
