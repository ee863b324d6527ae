// Stand-in for the Docker plug-in (host, not rebuilt): a host path mounted in a container.
package com.intellij.docker.agent.settings;

public class DockerVolumeBindingImpl implements DockerVolumeBinding {
  private String myContainerPath, myHostPath;
  private boolean myReadOnly;
  public DockerVolumeBindingImpl() { }
  public DockerVolumeBindingImpl(String containerPath, String hostPath, boolean readOnly) { myContainerPath = containerPath; myHostPath = hostPath; myReadOnly = readOnly; }
  @Override public String getContainerPath() { return myContainerPath; }
  public void setContainerPath(String p) { myContainerPath = p; }
  @Override public String getHostPath() { return myHostPath; }
  public void setHostPath(String p) { myHostPath = p; }
  @Override public boolean isReadOnly() { return myReadOnly; }
  public void setReadOnly(boolean b) { myReadOnly = b; }
}
