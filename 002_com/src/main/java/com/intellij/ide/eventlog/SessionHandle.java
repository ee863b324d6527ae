/*
 * Pairs the logger that records a session's events with a key; both are fixed at construction.
 */
package com.intellij.ide.eventlog;

/** The session whose events a logger records. */
public class SessionHandle {
  final EventLogger logger;
  final long key;

  public SessionHandle(EventLogger logger, long key) {
    this.logger = logger;
    this.key = key;
  }
}
