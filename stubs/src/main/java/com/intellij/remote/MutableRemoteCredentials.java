// Stand-in for the host IDE's remote SDK API (not rebuilt): SSH credentials that can be changed.
package com.intellij.remote;

public interface MutableRemoteCredentials extends RemoteCredentials {
  int getPort(); void setPort(int port); void setHost(String host);
  String getUserName(); void setUserName(String userName);
  String getPassword(); void setPassword(String password);
  String getPassphrase(); void setPassphrase(String passphrase);
  String getPrivateKeyFile(); void setPrivateKeyFile(String privateKeyFile);
  AuthType getAuthType(); void setAuthType(AuthType authType);
  boolean isStorePassword(); void setStorePassword(boolean storePassword);
  boolean isStorePassphrase(); void setStorePassphrase(boolean storePassphrase);
}
