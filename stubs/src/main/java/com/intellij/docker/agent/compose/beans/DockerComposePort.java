// Stand-in for the Docker plug-in (host, not rebuilt): a Compose service port published on the host (run -p hostIp:hostPort:containerPort).
package com.intellij.docker.agent.compose.beans;

public final class DockerComposePort {
  private final String myHostIp;
  private final int myHostPort, myContainerPort;
  public DockerComposePort(String hostIp, int hostPort, int containerPort) { myHostIp = hostIp; myHostPort = hostPort; myContainerPort = containerPort; }
  public String getHostIp() { return myHostIp; }
  public int getHostPort() { return myHostPort; }
  public int getContainerPort() { return myContainerPort; }
  public String toCliOption() { return (myHostIp == null ? "" : myHostIp + ":") + myHostPort + ":" + myContainerPort; }
  @Override public String toString() { return toCliOption(); }
}
