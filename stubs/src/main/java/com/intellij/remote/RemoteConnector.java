// Stand-in for the host IDE's remote SDK API (not rebuilt): something that can produce a remote connection.
package com.intellij.remote;

public interface RemoteConnector {
  String getId();
  String getName();
  RemoteConnectionType getType();
  void produceRemoteCredentials(com.intellij.util.Consumer<? super RemoteCredentials> remoteCredentialsConsumer);
  Object getConnectorKey();
}
