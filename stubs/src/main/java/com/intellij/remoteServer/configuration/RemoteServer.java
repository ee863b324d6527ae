// Stand-in for the host IDE's remote-servers API (not rebuilt): a named, configured remote server.
package com.intellij.remoteServer.configuration;

public final class RemoteServer<C> {
  private String myName;
  private final com.intellij.remoteServer.ServerType<C> myType;
  private final C myConfiguration;
  public RemoteServer(String name, com.intellij.remoteServer.ServerType<C> type, C configuration) { myName = name; myType = type; myConfiguration = configuration; }
  public String getName() { return myName; }
  public void setName(String name) { myName = name; }
  public com.intellij.remoteServer.ServerType<C> getType() { return myType; }
  public C getConfiguration() { return myConfiguration; }
}
