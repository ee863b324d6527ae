// Stand-in for the Python plug-in (host, not rebuilt): port tunnels and path mappings of a process on a remote machine.
package com.jetbrains.python.remote;

public interface RemoteProcessControl {
  com.jetbrains.python.remote.PyRemotePathMapper getMappingSettings();
  void addRemoteForwarding(int remotePort, int localPort);
  com.intellij.openapi.util.Pair<String, Integer> getRemoteSocket(int localPort) throws com.intellij.remote.RemoteSdkException;
  com.intellij.openapi.util.Pair<String, Integer> getLocalTunnel(int remotePort);
}
