// Stand-in for the Docker plug-in (host, not rebuilt): requests to an engine's API as tasks (each needs the engine, which no engine here answers).
package com.intellij.docker.agent;

public final class DockerAgent {
  private final com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime myRuntime;
  public DockerAgent(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) { myRuntime = runtime; }
  /** docker volume rm NAME. */
  public java.util.concurrent.Callable<Void> removeVolume(String name) {
    return () -> {
      myRuntime.checkEngine();
      var out = new com.intellij.execution.process.CapturingProcessHandler(myRuntime.cli("volume", "rm", name)).runProcess();
      if (out.getExitCode() != 0) throw new com.intellij.remoteServer.util.ServerRuntimeException(out.getStderr());
      return null;
    };
  }
}
