// Stand-in for the Docker plug-in (host, not rebuilt): the Docker Compose options of a run (extra up/run options).
package com.intellij.docker.remote.compose.run.configuration;

public class DockerComposeSettings {
  public static final com.intellij.openapi.util.Key<DockerComposeSettings> KEY = com.intellij.openapi.util.Key.create("DockerComposeSettings");
  private String myCommandLineOptions = "";
  public String getCommandLineOptions() { return myCommandLineOptions; }
  public void setCommandLineOptions(String o) { myCommandLineOptions = o; }
}
