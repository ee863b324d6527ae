// Stand-in for the Docker plug-in (host, not rebuilt): how to reach a Docker engine (API URL or socket, CLI paths).
package com.intellij.docker;

public class DockerCloudConfiguration {
  private String myApiUrl = "unix:///var/run/docker.sock";
  /** The Docker executable (the IDE's Docker setting; -Ddocker.cli sets it). */
  private String myDockerCliPath = System.getProperty("docker.cli", "docker");
  private String myDockerComposePath = "docker";
  public String getApiUrl() { return myApiUrl; }
  /** The Docker machine the engine runs in (none here). */
  public String getMachine() { return null; }
  public void setApiUrl(String apiUrl) { myApiUrl = apiUrl; }
  public String getDockerCliPath() { return myDockerCliPath; }
  public void setDockerCliPath(String p) { myDockerCliPath = p; }
  public String getDockerComposePath() { return myDockerComposePath; }
  public void setDockerComposePath(String p) { myDockerComposePath = p; }
}
