/*
 * A filter that accepts every event until a subclass narrows it.
 */
package com.intellij.ide.eventlog;

/** Decides which events of a session are logged; the filter that lets all through is the default. */
public class EventFilter {
  /**
   * Subclasses override this to drop events; here nothing is ever rejected.
   */
  public boolean accepts(Object event) {
    return true;
  }
}
