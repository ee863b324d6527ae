// Stand-in for the host IDE's remote SDK API (not rebuilt): data of a remote SDK (its credentials and paths).
package com.intellij.remote;

public interface RemoteSdkAdditionalData<T> extends RemoteSdkProperties, com.intellij.openapi.projectRoots.SdkAdditionalData {
  RemoteConnectionCredentialsWrapper connectionCredentials();
  default CredentialsType<?> getRemoteConnectionType() { return connectionCredentials().getRemoteConnectionType(); }
  default void switchOnConnectionType(com.intellij.remote.ext.CredentialsCase<?>... cases) { connectionCredentials().switchType(cases); }
  default <C> void setCredentials(CredentialsType<C> type, C credentials) { connectionCredentials().setCredentials(type, credentials); }
  default String getSdkId() { return connectionCredentials().getId(); }
  default Object getRemoteSdkDataKey() { return connectionCredentials().getId(); }
}
