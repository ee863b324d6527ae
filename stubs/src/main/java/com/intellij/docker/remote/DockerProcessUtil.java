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
  /** docker run of the config (attached, with the published ports: the given ones and the container settings'); the engine must answer before anything starts. */
  public static com.intellij.docker.remote.run.runtime.DockerExecProcess prepareAndStartProcess(com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl config,
      com.intellij.execution.configurations.GeneralCommandLine commandLine, com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime, DockerContainerSettings containerSettings,
      com.intellij.docker.remote.run.common.PortsBuilder ports, boolean withSocketProxy) throws com.intellij.remoteServer.util.ServerRuntimeException, java.io.IOException {
    // the command line's own environment goes into the container, without what this machine's must not reach it
    java.util.Map<String, String> envs = new java.util.LinkedHashMap<>(commandLine.getEnvironment());
    removeIncorrectVariables(envs);
    config.withEnvs(envs);
    var application = com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime.create(runtime, config);
    java.util.List<String> options = new java.util.ArrayList<>();
    if (ports != null) for (var p : ports.build()) options.addAll(java.util.List.of("-p", p.toCliOption()));
    if (containerSettings != null) for (var p : containerSettings.getPortBindings()) options.addAll(java.util.List.of("-p", p.toCliOption()));
    application.startAndAttach(options);
    return new com.intellij.docker.remote.run.runtime.DockerExecProcess() {
      @Override public com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime getApplicationRuntime() { return application; }
      @Override public java.io.OutputStream getOutputStream() { return application.getStdin(); }
      @Override public java.io.InputStream getInputStream() { return application.getStdout(); }
      @Override public java.io.InputStream getErrorStream() { return application.getStderr(); }
      @Override public int waitFor() throws InterruptedException {
        try { return application.wait4Exit(); } catch (java.io.IOException e) { throw new InterruptedException(e.getMessage()); }
      }
      @Override public int exitValue() { return application.process().exitValue(); }
      @Override public void destroy() { application.removeContainerWithVolumes(); }
      @Override public boolean killProcessTree() { destroy(); return true; }
      @Override public boolean isDisconnected() { return false; }
      /** A published port: the container's port on this machine. */
      @Override public com.google.common.net.HostAndPort getLocalTunnel(int remotePort) { return com.google.common.net.HostAndPort.fromParts("127.0.0.1", remotePort); }
    };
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
