/*
 * Called with the removed participant's context; it has a single method, so a lambda fits.
 */
package com.intellij.ide.licensing;

/** Acts for a participant of a session when its entry is removed. */
public interface ParticipantDelegate {
  void removed(ClientContext context);
}
