// Stand-in for the Docker plug-in (host, not rebuilt): mount the volumes of another container (--volumes-from).
package com.intellij.docker.agent.settings;

public final class DockerVolumesFrom {
  private final String myContainer;
  private final boolean myReadOnly;
  public DockerVolumesFrom(String container, boolean readOnly) { myContainer = container; myReadOnly = readOnly; }
  public String getContainer() { return myContainer; }
  public boolean isReadOnly() { return myReadOnly; }
  public String toCliOption() { return myContainer + (myReadOnly ? ":ro" : ""); }
}
