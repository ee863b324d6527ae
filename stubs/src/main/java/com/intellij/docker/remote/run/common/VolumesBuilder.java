// Stand-in for the Docker plug-in (host, not rebuilt): collects the volume bindings of a container.
package com.intellij.docker.remote.run.common;

public class VolumesBuilder {
  private final java.util.List<com.intellij.docker.agent.settings.DockerVolumeBinding> myBindings = new java.util.ArrayList<>();
  public static VolumesBuilder builder() { return new VolumesBuilder(); }
  /** A named volume mounted at the container path. */
  public VolumesBuilder addBoundVolume(String containerPath, String volumeName) { return addBoundVolume(containerPath, volumeName, false); }
  public VolumesBuilder addBoundVolume(String containerPath, String volumeName, boolean readOnly) { return add(volumeName, containerPath, readOnly); }
  public VolumesBuilder add(com.intellij.docker.agent.settings.DockerVolumeBinding binding) { myBindings.add(binding); return this; }
  public VolumesBuilder add(String hostPath, String containerPath, boolean readOnly) { return add(new com.intellij.docker.agent.settings.DockerVolumeBindingImpl(containerPath, hostPath, readOnly)); }
  public com.intellij.docker.agent.settings.DockerVolumeBinding[] build() { return myBindings.toArray(new com.intellij.docker.agent.settings.DockerVolumeBinding[0]); }
}
