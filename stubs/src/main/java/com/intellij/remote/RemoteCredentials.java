// Stand-in for the host IDE's API (not rebuilt): credentials of a remote machine.
package com.intellij.remote;

public interface RemoteCredentials {
  String getHost();
  default String getUserName() { return null; }
  default int getPort() { return 22; }
}
