// Stand-in for the Docker plug-in (host, not rebuilt): prepares and starts a process in a container (builds docker run; the engine must answer).
package com.intellij.docker.remote;

public final class DockerProcessUtil {
  private DockerProcessUtil() { }
  public static com.intellij.docker.remote.run.common.PortsBuilder getWebServerBindPorts(com.google.common.net.HostAndPort hostAndPort) {
    var ports = new com.intellij.docker.remote.run.common.PortsBuilder();
    if (hostAndPort != null && hostAndPort.hasPort()) {
      var b = new com.intellij.docker.agent.settings.DockerPortBindingImpl();
      b.setContainerPort(hostAndPort.getPort()); b.setHostPort(hostAndPort.getPort()); b.setHostIp(hostAndPort.getHost());
      ports.add(b);
    }
    return ports;
  }
  public static com.intellij.docker.remote.run.common.VolumesBuilder setupVolumesBinds(com.intellij.util.PathMappingSettings mappings) { return setupVolumesBinds(mappings, null); }
  /** Every path mapping (local to container) and the container settings' volumes become bindings. */
  public static com.intellij.docker.remote.run.common.VolumesBuilder setupVolumesBinds(com.intellij.util.PathMappingSettings mappings, DockerContainerSettings containerSettings) {
    var volumes = new com.intellij.docker.remote.run.common.VolumesBuilder();
    if (mappings != null) for (var m : mappings.getPathMappings()) volumes.add(m.getLocalRoot(), m.getRemoteRoot(), false);
    if (containerSettings != null) for (var b : containerSettings.getVolumeBindings()) volumes.add(b);
    return volumes;
  }
  /** docker run of the config with the published ports; the engine must answer before anything starts. */
  public static com.intellij.docker.remote.run.runtime.DockerExecProcess prepareAndStartProcess(com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl config,
      com.intellij.execution.configurations.GeneralCommandLine commandLine, com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime, DockerContainerSettings containerSettings,
      com.intellij.docker.remote.run.common.PortsBuilder ports, boolean withSocketProxy) throws com.intellij.remoteServer.util.ServerRuntimeException, java.io.IOException {
    runtime.checkEngine();
    throw new com.intellij.remoteServer.util.ServerRuntimeException("no Docker engine");
  }
  public static DockerCredentialsHolder getDockerCredentialsHolder(com.intellij.remote.RemoteSdkAdditionalData<?> data) {
    Object c = data.connectionCredentials().getCredentials();
    if (c instanceof DockerCredentialsHolder h) return h;
    throw new IllegalArgumentException("not a Docker interpreter: " + c);
  }
  /** Drops variables a container must not inherit from this machine. */
  public static void removeIncorrectVariables(java.util.Map<String, String> envs) {
    for (String name : java.util.List.of("PATH", "HOME", "HOSTNAME", "PYTHONHOME", "LD_LIBRARY_PATH", "TMPDIR")) envs.remove(name);
  }
}
