/*
 * Tracks whether sharing is running and reports it as running only while its connection is also
 * up.
 */
package com.intellij.ide.dialog;

import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.licensing.ClientContext;

/** Starts and stops the sharing of a session over its connection. */
public class RemoteController {
  private final ClientConnection connection;
  private final SessionState sessionState;
  private final long key;
  private final ClientContext context;
  /**
   * volatile, so start and stop on one thread are seen by isRunning on another.
   */
  private volatile boolean running;

  public RemoteController(ClientConnection connection, SessionState sessionState, long key, ClientContext context) {
    this.connection = connection;
    this.sessionState = sessionState;
    this.key = key;
    this.context = context;
  }

  public void start() {
    running = true;
  }

  public void stop() {
    running = false;
  }

  /**
   * Both conditions are needed: a started controller whose connection drops reports false, and the
   * value turns true again if the connection comes back without another start.
   */
  public boolean isRunning() {
    return running && connection.isConnected();
  }
}
