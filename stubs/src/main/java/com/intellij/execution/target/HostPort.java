// Stand-in for the host IDE's API (not rebuilt): a host and port as a target sees them.
package com.intellij.execution.target;

public record HostPort(String host, int port) {
  public String getHost() { return host; }

  public int getPort() { return port; }
}
