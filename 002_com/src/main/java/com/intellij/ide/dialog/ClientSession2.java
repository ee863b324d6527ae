/*
 * Keeps a session's id and an open flag that closing turns off.
 */
package com.intellij.ide.dialog;

/** A client's session as the licence and session dialogs see it: its id and whether it is open. */
public class ClientSession2 {
  private final String id;
  /**
   * Starts true; close() only ever sets it false, and nothing here reopens a session.
   */
  private volatile boolean open = true;

  public ClientSession2(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public boolean isOpen() {
    return open;
  }

  public void close() {
    open = false;
  }
}
