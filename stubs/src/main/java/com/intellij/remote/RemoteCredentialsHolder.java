// Stand-in for the host IDE's remote SDK API (not rebuilt): SSH credentials (host, port, user, password or key).
package com.intellij.remote;

public class RemoteCredentialsHolder implements MutableRemoteCredentials {
  private String myHost, myUserName, myPassword, myPassphrase, myPrivateKeyFile;
  private int myPort = 22;
  private AuthType myAuthType = AuthType.PASSWORD;
  private boolean myStorePassword, myStorePassphrase;
  public RemoteCredentialsHolder() { }
  /**
   * This stub copies every field only from another holder, so other credentials give just the
   * host, with port 22 and no user, while IntelliJ copies port, user and the rest from any
   * credentials.
   */
  public RemoteCredentialsHolder(RemoteCredentials c) { if (c instanceof RemoteCredentialsHolder h) h.copyTo(this); else myHost = c.getHost(); }
  @Override public String getHost() { return myHost; }
  @Override public void setHost(String host) { myHost = host; }
  @Override public int getPort() { return myPort; }
  @Override public void setPort(int port) { myPort = port; }
  public String getLiteralPort() { return String.valueOf(myPort); }
  @Override public String getUserName() { return myUserName; }
  @Override public void setUserName(String userName) { myUserName = userName; }
  @Override public String getPassword() { return myPassword; }
  @Override public void setPassword(String password) { myPassword = password; }
  @Override public String getPassphrase() { return myPassphrase; }
  @Override public void setPassphrase(String p) { myPassphrase = p; }
  @Override public String getPrivateKeyFile() { return myPrivateKeyFile; }
  @Override public void setPrivateKeyFile(String f) { myPrivateKeyFile = f; }
  @Override public AuthType getAuthType() { return myAuthType; }
  @Override public void setAuthType(AuthType t) { myAuthType = t; }
  @Override public boolean isStorePassword() { return myStorePassword; }
  @Override public void setStorePassword(boolean b) { myStorePassword = b; }
  @Override public boolean isStorePassphrase() { return myStorePassphrase; }
  @Override public void setStorePassphrase(boolean b) { myStorePassphrase = b; }
  public void copyTo(RemoteCredentialsHolder to) {
    to.myHost = myHost; to.myPort = myPort; to.myUserName = myUserName; to.myPassword = myPassword; to.myPassphrase = myPassphrase;
    to.myPrivateKeyFile = myPrivateKeyFile; to.myAuthType = myAuthType; to.myStorePassword = myStorePassword; to.myStorePassphrase = myStorePassphrase;
  }
  public String getSerializedUserName() { return myUserName; }
  @Override public String toString() { return myUserName + "@" + myHost + ":" + myPort; }
}
