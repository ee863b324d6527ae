// Stand-in for the Docker plug-in (host, not rebuilt): a container made from a deployment config, run through the engine's docker CLI (the engine must answer).
package com.intellij.docker.remoteRunRuntime;

/**
 * Runs containers through the docker CLI of a RemoteDockerRuntime, building the run arguments from
 * the deployment config. startAndAttach keeps the docker run -i process, and the stream and wait
 * methods read that process; they throw IllegalStateException until a start.
 * downloadDirectoryAndRemove creates a named container when none was started or given, copies the
 * folder out with docker cp, then destroys any started process and removes a container it created.
 */
public class RemoteDockerApplicationRuntime {
  private final RemoteDockerRuntime myRuntime;
  private final com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl myConfig;
  private String myContainerId = "";
  protected RemoteDockerApplicationRuntime(RemoteDockerRuntime runtime, com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl config) { myRuntime = runtime; myConfig = config; }
  public static RemoteDockerApplicationRuntime create(RemoteDockerRuntime runtime, com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl config) { return new RemoteDockerApplicationRuntime(runtime, config); }
  public static RemoteDockerApplicationRuntime createWithPullImage(RemoteDockerRuntime runtime, com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl config) { return new RemoteDockerApplicationRuntime(runtime, config); }
  public String getContainerId() { return myContainerId; }
  /** The runtime of an existing container. */
  public static RemoteDockerApplicationRuntime forContainer(RemoteDockerRuntime runtime, String containerId) {
    RemoteDockerApplicationRuntime result = new RemoteDockerApplicationRuntime(runtime, new com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl("", new com.intellij.docker.agent.settings.DockerVolumeBinding[0]));
    result.myContainerId = containerId;
    return result;
  }
  /** docker run of the container. */
  public com.intellij.execution.configurations.GeneralCommandLine getRunCommandLine() { return myRuntime.cli(myConfig.toRunArguments().toArray(String[]::new)); }
  public com.intellij.execution.process.ProcessOutput startAndGetOutput() throws com.intellij.remoteServer.util.ServerRuntimeException {
    myRuntime.checkEngine();
    try { return new com.intellij.execution.process.CapturingProcessHandler(getRunCommandLine()).runProcess(); }
    catch (com.intellij.execution.ExecutionException e) { throw new com.intellij.remoteServer.util.ServerRuntimeException(e.getMessage()); }
  }
  private Process myProcess;
  /** Starts the container attached to its standard streams (docker run -i); needs the engine. */
  public void startAndAttach() throws com.intellij.remoteServer.util.ServerRuntimeException { startAndAttach(java.util.List.of()); }

  /** The same with more options of docker run (published ports…); the container is named by a new id. */
  public void startAndAttach(java.util.List<String> options) throws com.intellij.remoteServer.util.ServerRuntimeException {
    myRuntime.checkEngine();
    java.util.List<String> args = new java.util.ArrayList<>(myConfig.toRunArguments());
    myContainerId = java.util.UUID.randomUUID().toString().replace("-", "");
    args.addAll(1, options);
    args.addAll(1, java.util.List.of("--name", myContainerId));
    args.add(1, "-i");
    try { myProcess = myRuntime.cli(args.toArray(String[]::new)).createProcess(); }
    catch (com.intellij.execution.ExecutionException e) { throw new com.intellij.remoteServer.util.ServerRuntimeException(e.getMessage()); }
  }
  /** The started container's process (docker run -i). */
  public Process process() { return attached(); }
  private Process attached() { if (myProcess == null) throw new IllegalStateException("The container is not started"); return myProcess; }
  public java.io.OutputStream getStdin() { return attached().getOutputStream(); }
  public java.io.InputStream getStdout() { return attached().getInputStream(); }
  public java.io.InputStream getStderr() { return attached().getErrorStream(); }
  public int wait4Exit() throws java.io.IOException {
    try { return attached().waitFor(); }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new java.io.InterruptedIOException(e.getMessage()); }
  }
  public com.intellij.execution.process.ProcessOutput wait4AndGetOutput() throws java.io.IOException {
    Process p = attached();
    p.getOutputStream().close();
    var err = java.util.concurrent.CompletableFuture.supplyAsync(() -> { try { return new String(p.getErrorStream().readAllBytes()); } catch (java.io.IOException e) { return e.getMessage(); } });
    String out = new String(p.getInputStream().readAllBytes());
    return new com.intellij.execution.process.ProcessOutput(out, err.join(), wait4Exit(), false, false);
  }
  /** Removes the container (docker run --rm does) and stops it if it still runs. */
  public void removeContainerWithVolumes() { if (myProcess != null) myProcess.destroy(); }
  /** Copies the container's folder to the local folder (docker cp; the container is created first when not started), then removes the container; needs the engine. */
  public void downloadDirectoryAndRemove(String srcRemotePath, java.io.File targetLocalDir, java.util.Map<String, String> extraEnv, String machine)
    throws com.intellij.remoteServer.util.ServerRuntimeException, java.io.IOException {
    myRuntime.checkEngine();
    boolean created = myContainerId.isEmpty() && myProcess == null;
    try {
      if (created) {
        java.util.List<String> args = new java.util.ArrayList<>(myConfig.toRunArguments());
        args.set(0, "create");
        args.remove("--rm");
        myContainerId = java.util.UUID.randomUUID().toString().replace("-", "");
        args.addAll(1, java.util.List.of("--name", myContainerId));
        if (extraEnv != null) extraEnv.forEach((k, v) -> args.addAll(1, java.util.List.of("-e", k + "=" + v)));
        var out = new com.intellij.execution.process.CapturingProcessHandler(myRuntime.cli(args.toArray(String[]::new))).runProcess();
        if (out.getExitCode() != 0) throw new java.io.IOException(out.getStderr());
      }
      var out = new com.intellij.execution.process.CapturingProcessHandler(myRuntime.cli("cp", myContainerId + ":" + srcRemotePath + "/.", targetLocalDir.getPath())).runProcess();
      if (out.getExitCode() != 0) throw new java.io.IOException(out.getStderr());
    }
    catch (com.intellij.execution.ExecutionException e) { throw new java.io.IOException(e.getMessage(), e); }
    finally {
      removeContainerWithVolumes();
      if (created) {
        try { new com.intellij.execution.process.CapturingProcessHandler(myRuntime.cli("rm", "-v", myContainerId)).runProcess(); }
        catch (com.intellij.execution.ExecutionException ignored) { /* the copy's outcome stands */ }
      }
    }
  }
}
