// Stand-in for the Python plug-in (host, not rebuilt): maps a local port to the host:port a remote process reaches it by.
package com.jetbrains.python.remote;

public interface PyRemoteSocketToLocalHostProvider extends java.io.Closeable {
  com.intellij.openapi.util.Pair<String, Integer> getRemoteSocket(int localPort) throws com.intellij.remote.RemoteSdkException;
}
