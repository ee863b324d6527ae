/*
 * Gives callers a session's sharing controller.
 */
package com.intellij.ide.dialog;

/** Finds the controller of a session's sharing. */
public interface ServiceLocator {
  RemoteController getController();
}
