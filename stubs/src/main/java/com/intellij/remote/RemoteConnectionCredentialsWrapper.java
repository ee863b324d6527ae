// Stand-in for the host IDE's remote SDK API (not rebuilt): credentials of some kind, with that kind.
package com.intellij.remote;

public class RemoteConnectionCredentialsWrapper {
  private CredentialsType<?> myType;
  private Object myCredentials;
  public <C> void setCredentials(CredentialsType<C> type, C credentials) { myType = type; myCredentials = credentials; }
  public Object getCredentials() { return myCredentials; }
  public CredentialsType<?> getRemoteConnectionType() { return myType; }
  @SuppressWarnings("unchecked")
  public void switchType(com.intellij.remote.ext.CredentialsCase<?>... cases) {
    for (com.intellij.remote.ext.CredentialsCase<?> c : cases) {
      if (c.getType() == myType) { ((com.intellij.remote.ext.CredentialsCase<Object>)c).process(myCredentials); return; }
    }
  }
  public void copyTo(RemoteConnectionCredentialsWrapper to) { to.myType = myType; to.myCredentials = myCredentials; }
  public String getId() { return myType + "://" + myCredentials; }
}
