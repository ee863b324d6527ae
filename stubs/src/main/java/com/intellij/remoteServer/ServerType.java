// Stand-in for the host IDE's remote-servers API (not rebuilt): a kind of remote server (cloud account) with its configuration class.
package com.intellij.remoteServer;

public abstract class ServerType<C> {
  private final String myId;
  protected ServerType(String id) { myId = id; }
  public String getId() { return myId; }
  /**
   * This stub always gives the id. In the IDE this method is abstract, and each server type
   * supplies its own name.
   */
  public String getPresentableName() { return myId; }
  public abstract C createDefaultConfiguration();
}
