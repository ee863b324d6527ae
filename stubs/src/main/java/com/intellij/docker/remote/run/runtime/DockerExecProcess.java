// Stand-in for the Docker plug-in (host, not rebuilt): a process running in a container.
package com.intellij.docker.remote.run.runtime;

public abstract class DockerExecProcess extends com.intellij.remote.RemoteProcess {
  public abstract com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime getApplicationRuntime();
}
