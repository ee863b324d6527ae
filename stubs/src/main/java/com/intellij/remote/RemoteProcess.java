// Stand-in for the host IDE's remote SDK API (not rebuilt): a process on a remote machine, with port tunnels.
package com.intellij.remote;

public abstract class RemoteProcess extends Process {
  public abstract boolean killProcessTree();
  public abstract boolean isDisconnected();
  public abstract com.google.common.net.HostAndPort getLocalTunnel(int remotePort);
  public void setWindowSize(int columns, int rows) { }
}
