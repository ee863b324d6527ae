/*
 * Holds a connection's id and a connected flag that starts false and changes only through
 * setConnected.
 */
package com.intellij.ide.consent.ui;

/** A guest's connection to a shared session, as the session panels and dialogs see it: its id and whether it is up. */
public class ClientConnection {
  private final String id;
  /**
   * volatile, so a change made on one thread is seen by readers on other threads; it is false
   * until setConnected(true) is called.
   */
  private volatile boolean connected;

  public ClientConnection(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public boolean isConnected() {
    return connected;
  }

  public void setConnected(boolean connected) {
    this.connected = connected;
  }
}
