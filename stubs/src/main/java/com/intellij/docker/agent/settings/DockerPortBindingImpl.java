// Stand-in for the Docker plug-in (host, not rebuilt): a container port published on the host (-p hostIp:hostPort:containerPort/protocol).
package com.intellij.docker.agent.settings;

public class DockerPortBindingImpl {
  private int myContainerPort, myHostPort;
  private String myHostIp, myProtocol = "tcp";
  public DockerPortBindingImpl() { }
  public DockerPortBindingImpl(DockerPortBindingImpl o) { myContainerPort = o.myContainerPort; myHostPort = o.myHostPort; myHostIp = o.myHostIp; myProtocol = o.myProtocol; }
  public int getContainerPort() { return myContainerPort; }
  public void setContainerPort(int p) { myContainerPort = p; }
  public Integer getHostPort() { return myHostPort; }
  public void setHostPort(Integer p) { myHostPort = p == null ? 0 : p; }
  public String getHostIp() { return myHostIp; }
  public void setHostIp(String ip) { myHostIp = ip; }
  public String getProtocol() { return myProtocol; }
  public void setProtocol(String p) { myProtocol = p; }
  /** The value of docker run's -p option. */
  public String toCliOption() { return (myHostIp == null ? "" : myHostIp + ":") + (myHostPort == 0 ? "" : myHostPort) + ":" + myContainerPort + "/" + myProtocol; }
}
