// Stand-in for the Docker plug-in (host, not rebuilt): collects the published ports of a container.
package com.intellij.docker.remote.run.common;

public class PortsBuilder {
  private final java.util.List<com.intellij.docker.agent.settings.DockerPortBindingImpl> myBindings = new java.util.ArrayList<>();
  public PortsBuilder add(com.intellij.docker.agent.settings.DockerPortBindingImpl binding) { myBindings.add(binding); return this; }
  public java.util.List<com.intellij.docker.agent.settings.DockerPortBindingImpl> build() { return java.util.List.copyOf(myBindings); }
}
