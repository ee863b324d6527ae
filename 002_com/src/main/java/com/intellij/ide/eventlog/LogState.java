/*
 * Holds one shared marker string in a volatile field, so a read on any thread sees the latest
 * write.
 */
package com.intellij.ide.eventlog;

/** The marker of the log's current state that the obfuscated flows test; null unless set. */
final class LogState {
  private static volatile String marker;

  static String getMarker() {
    return marker;
  }
}
