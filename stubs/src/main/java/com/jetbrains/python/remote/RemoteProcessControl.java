// Stand-in for the Python plug-in (host, not rebuilt): port tunnels and path mappings of a process on a remote machine.
package com.jetbrains.python.remote;

public interface RemoteProcessControl {
  com.intellij.util.PathMapper getMappingSettings();
  com.intellij.openapi.util.Pair<String, Integer> getRemoteSocket(int localPort) throws com.intellij.remote.RemoteSdkException;
  com.google.common.net.HostAndPort getLocalTunnel(int remotePort);
  default java.util.List<com.intellij.util.PathMappingSettings.PathMapping> getFileMappings() { return java.util.List.of(); }
}
