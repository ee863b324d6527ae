package com.intellij.ide.dialog;

/** Starts and stops the sharing of a session. */
public interface RemoteController {
  void start();

  void stop();

  boolean isRunning();
}
