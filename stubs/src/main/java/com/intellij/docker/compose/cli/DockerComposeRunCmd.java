// Stand-in for the Docker plug-in (host, not rebuilt): the `run` command of a Compose command line (a one-off container of a service).
package com.intellij.docker.compose.cli;

public class DockerComposeRunCmd {
  public String getName() { return "run"; }
}
