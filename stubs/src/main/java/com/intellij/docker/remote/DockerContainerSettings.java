// Stand-in for the Docker plug-in (host, not rebuilt): the container options of a run (ports, volumes, extra docker run options).
package com.intellij.docker.remote;

public class DockerContainerSettings implements Cloneable {
  public static final com.intellij.openapi.util.Key<DockerContainerSettings> KEY = com.intellij.openapi.util.Key.create("DockerContainerSettings");
  private java.util.List<com.intellij.docker.agent.settings.DockerPortBindingImpl> myPortBindings = new java.util.ArrayList<>();
  private java.util.List<com.intellij.docker.agent.settings.DockerVolumeBindingImpl> myVolumeBindings = new java.util.ArrayList<>();
  private String myRunCliOptions = "";
  private int myVersion;
  public static DockerContainerSettings defaultSettings(com.intellij.openapi.project.Project project) { return defaultSettings(project, 2); }
  /** By default the project folder is mounted at /opt/project. */
  public static DockerContainerSettings defaultSettings(com.intellij.openapi.project.Project project, int version) {
    DockerContainerSettings s = new DockerContainerSettings();
    s.myVersion = version;
    if (project != null && project.getBasePath() != null) s.myVolumeBindings.add(new com.intellij.docker.agent.settings.DockerVolumeBindingImpl("/opt/project", project.getBasePath(), false));
    return s;
  }
  public static void upgradeSettings(com.intellij.openapi.project.Project project, DockerContainerSettings settings, int version) { settings.myVersion = Math.max(settings.myVersion, version); }
  public java.util.List<com.intellij.docker.agent.settings.DockerPortBindingImpl> getPortBindings() { return myPortBindings; }
  public void setPortBindings(java.util.List<com.intellij.docker.agent.settings.DockerPortBindingImpl> b) { myPortBindings = new java.util.ArrayList<>(b); }
  public java.util.List<com.intellij.docker.agent.settings.DockerVolumeBindingImpl> getVolumeBindings() { return myVolumeBindings; }
  public void setVolumeBindings(java.util.List<com.intellij.docker.agent.settings.DockerVolumeBindingImpl> b) { myVolumeBindings = new java.util.ArrayList<>(b); }
  public String getRunCliOptions() { return myRunCliOptions; }
  public void setRunCliOptions(String o) { myRunCliOptions = o; }
  @Override public DockerContainerSettings clone() {
    DockerContainerSettings s = new DockerContainerSettings();
    s.myPortBindings = new java.util.ArrayList<>(myPortBindings); s.myVolumeBindings = new java.util.ArrayList<>(myVolumeBindings);
    s.myRunCliOptions = myRunCliOptions; s.myVersion = myVersion;
    return s;
  }
  public int getVersion() { return myVersion; }
  public void setVersion(int v) { myVersion = v; }
}
