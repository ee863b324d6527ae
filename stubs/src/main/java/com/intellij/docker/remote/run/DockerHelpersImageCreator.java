// Stand-in for the Docker plug-in (host, not rebuilt): the container that holds a language's helper scripts: a volume bound to the local helpers folder, and a container holding it.
package com.intellij.docker.remote.run;

public abstract class DockerHelpersImageCreator {
  private final String myRepository, myVersionLabel, myVolumePath, myDirectoryEnv, myServiceName;
  protected DockerHelpersImageCreator(String repository, String versionLabel, String volumePath, String directoryEnv, String serviceName) {
    myRepository = repository; myVersionLabel = versionLabel; myVolumePath = volumePath; myDirectoryEnv = directoryEnv; myServiceName = serviceName;
  }
  protected abstract java.util.List<java.io.File> getHelpersRoots();
  protected void fillEnv(java.util.Map<String, String> env) { }
  public String getVolumePath() { return myVolumePath; }
  /** The helpers volume (bound to the local helpers folder) and the container that holds it, both named after the repository. */
  private void createHelpersContainer(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) throws java.io.IOException, com.intellij.remoteServer.util.ServerRuntimeException {
    runtime.checkEngine();
    String root = getHelpersRoots().get(0).getPath();
    java.util.Map<String, String> env = new java.util.LinkedHashMap<>();
    env.put(myDirectoryEnv, myVolumePath);
    fillEnv(env);
    java.util.List<String> create = new java.util.ArrayList<>(java.util.List.of("create", "--name", myRepository, "-v", myRepository + ":" + myVolumePath, "--label", myVersionLabel));
    env.forEach((k, v) -> create.addAll(java.util.List.of("-e", k + "=" + v)));
    create.add(myRepository);
    for (String[] args : new String[][]{{"volume", "create", "--opt", "type=none", "--opt", "o=bind", "--opt", "device=" + root, myRepository}, create.toArray(String[]::new)}) {
      try {
        var out = new com.intellij.execution.process.CapturingProcessHandler(runtime.cli(args)).runProcess();
        if (out.getExitCode() != 0) throw new java.io.IOException("Cannot create the helpers container: " + out.getStderr().trim());
      }
      catch (com.intellij.execution.ExecutionException e) { throw new java.io.IOException(e.getMessage(), e); }
    }
  }
  public String getServiceName() { return myServiceName; }
  public com.intellij.docker.compose.service.commands.SharedVolume getHelpersContainerSharedVolume(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) throws java.io.IOException, com.intellij.remoteServer.util.ServerRuntimeException {
    createHelpersContainer(runtime);
    return new com.intellij.docker.compose.service.commands.SharedVolume(myRepository, myVolumePath, true);
  }
  public com.intellij.docker.agent.settings.DockerVolumesFrom[] getHelpersContainerVolumesFrom(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) throws java.io.IOException, com.intellij.remoteServer.util.ServerRuntimeException {
    createHelpersContainer(runtime);
    return new com.intellij.docker.agent.settings.DockerVolumesFrom[]{new com.intellij.docker.agent.settings.DockerVolumesFrom(myRepository, true)};
  }
}
