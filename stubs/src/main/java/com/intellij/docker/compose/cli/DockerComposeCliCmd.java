// Stand-in for the Docker plug-in (host, not rebuilt): the Compose options of a run: extra configuration files and the command.
package com.intellij.docker.compose.cli;

public class DockerComposeCliCmd {
  private final java.util.List<String> myFiles;
  private final DockerComposeRunCmd myCommand;
  public DockerComposeCliCmd(java.util.List<String> files, DockerComposeRunCmd command) { myFiles = files; myCommand = command; }
  public java.util.List<String> getFiles() { return myFiles; }
  public DockerComposeRunCmd getCommand() { return myCommand; }
}
