/*
 * Session states in their natural order, started, joined, left and ended, with ordinals following
 * that order.
 */
package com.intellij.ide.eventlog;

/** The state of a shared session that the log records. */
public enum EventState {
  STARTED, JOINED, LEFT, ENDED
}
