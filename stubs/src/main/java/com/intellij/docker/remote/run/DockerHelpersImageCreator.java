// Stand-in for the Docker plug-in (host, not rebuilt): the container that holds a language's helper scripts; making it needs the engine (reports that none answers).
package com.intellij.docker.remote.run;

public abstract class DockerHelpersImageCreator {
  private final String myRepository, myVersionLabel, myVolumePath, myDirectoryEnv, myServiceName;
  protected DockerHelpersImageCreator(String repository, String versionLabel, String volumePath, String directoryEnv, String serviceName) {
    myRepository = repository; myVersionLabel = versionLabel; myVolumePath = volumePath; myDirectoryEnv = directoryEnv; myServiceName = serviceName;
  }
  protected abstract java.util.List<java.io.File> getHelpersRoots();
  protected void fillEnv(java.util.Map<String, String> env) { }
  public String getVolumePath() { return myVolumePath; }
  public String getServiceName() { return myServiceName; }
  public com.intellij.docker.compose.service.commands.SharedVolume getHelpersContainerSharedVolume(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) throws java.io.IOException, com.intellij.remoteServer.util.ServerRuntimeException {
    runtime.checkEngine();
    return new com.intellij.docker.compose.service.commands.SharedVolume(myRepository, myVolumePath, true);
  }
  public com.intellij.docker.agent.settings.DockerVolumesFrom[] getHelpersContainerVolumesFrom(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) throws java.io.IOException, com.intellij.remoteServer.util.ServerRuntimeException {
    runtime.checkEngine();
    return new com.intellij.docker.agent.settings.DockerVolumesFrom[]{new com.intellij.docker.agent.settings.DockerVolumesFrom(myRepository, true)};
  }
}
