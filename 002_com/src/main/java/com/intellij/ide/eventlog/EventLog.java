/*
 * Holds one shared static string id behind a getter and a setter.
 */
package com.intellij.ide.eventlog;

/** The id of the event log group the session events go to; a marker that the obfuscated flows test (null unless set). */
final class EventLog {
  /**
   * volatile, so an id set on one thread is seen by readers on others.
   */
  private static volatile String id;

  static String getId() {
    return id;
  }

  static void setId(String value) {
    id = value;
  }
}
